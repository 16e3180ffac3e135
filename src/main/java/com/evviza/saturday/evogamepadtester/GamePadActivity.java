/*
 * Mirrors a connected gamepad on screen: button presses light up images, stick axes move knob
 * images and print their values, and the last released key is shown as text. onCreate binds every
 * view and then scans the input devices to name a connected controller in the status line, so the
 * views must be bound before that scan. Key events pass through dispatchKeyEvent to onKeyDown,
 * which shows a highlight and starts tracking so onKeyLongPress can fire, and to onKeyUp, which
 * hides the highlight and records the key name. Joystick motion goes to onGenericMotionEvent,
 * which replays each batched sample through getCenteredAxis to place the knobs and then reads any
 * D-pad state.
 */
package com.evviza.saturday.evogamepadtester;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class GamePadActivity extends AppCompatActivity {

    /**
     * Press state shared by the key callbacks: onKeyLongPress sets longPress, every handled
     * onKeyUp resets to a short press, and onKeyDown checks longPress so a key still held after a
     * long press keeps that state.
     */
    private boolean shortPress = false;
    private boolean longPress = false;
    /**
     * Highlight images, one per button, made visible on key-down and hidden again on key-up.
     */
    private ImageView buttonAImage, buttonBImage, buttonXImage, buttonYImage, buttonStartImage, SELECT;
    private TextView analogXText, analogYText, analogZText, analogRzText, ConnectionStatus, KeyValue;
    /**
     * Each stick has a base image shown while the stick is at rest and a knob image shown and
     * moved while it is off centre.
     */
    private ImageView leftStickBase, rightStickBase, leftStickKnob, rightStickKnob;
    private ImageView buttonL1Image, buttonL2Image, buttonL3Image, buttonR1Image, buttonR2Image, buttonR3Image;
    /**
     * D-pad arrow images, shown both by D-pad key events and by D-pad state read from motion
     * events.
     */
    private ImageView Up, Down, Right, Left;
    /**
     * The device whose axis ranges stick motion is read with: each joystick move sets it to the
     * event's device (getGameControllerIds also sets it while enumerating).
     */
    private InputDevice dev;
    /**
     * Reads a direction from an event; the result is compared with the Dpad constants UP, DOWN,
     * LEFT, RIGHT, CENTER and IDLE.
     */
    private Dpad mDpad = new Dpad();
    /**
     * Name of the last device getGameControllerIds looked at, whether or not it was a controller.
     */
    private String devicename;
    private Button About;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or findViewById finds nothing.
        setContentView(R.layout.activity_game_pad);
        ConnectionStatus = findViewById(R.id.connectionStatus);
        // ### Register views ###
        buttonYImage = findViewById(R.id.y_on);
        buttonXImage = findViewById(R.id.x_on);
        buttonBImage = findViewById(R.id.b_on);
        buttonAImage = findViewById(R.id.a_on);
        Left = findViewById(R.id.left_on);
        Right = findViewById(R.id.right_on);
        Up = findViewById(R.id.up);
        Down = findViewById(R.id.down_on);
        buttonR3Image = findViewById(R.id.r3_on);
        buttonL3Image = findViewById(R.id.l3_on);
        buttonL1Image = findViewById(R.id.l1_on);
        buttonL2Image = findViewById(R.id.l2_on);
        buttonR1Image = findViewById(R.id.r1_on);
        buttonR2Image = findViewById(R.id.r2_on);
        leftStickBase = findViewById(R.id.l_off);
        rightStickBase = findViewById(R.id.r_off);
        leftStickKnob = findViewById(R.id.l_on);
        rightStickKnob = findViewById(R.id.r_on);
        buttonStartImage = findViewById(R.id.start_on);
        SELECT = findViewById(R.id.select_on);
        KeyValue = findViewById(R.id.keyvalue);
        analogXText = findViewById(R.id.analogx);
        analogYText = findViewById(R.id.analogy);
        analogZText = findViewById(R.id.analogz);
        analogRzText = findViewById(R.id.analogrz);
        
		// Called after every view is bound, because the scan writes to ConnectionStatus and
		// KeyValue; the returned list is not kept.
		getGameControllerIds();
    }
    /**
     * Collects the ids of input devices whose sources include the gamepad or joystick flags, in
     * the order getDeviceIds returns them and with no duplicates. Each match overwrites the status
     * text, so with two controllers the later one's name is shown. With no controller the list is
     * empty and both texts keep their layout values.
     */
    public ArrayList getGameControllerIds() {
        ArrayList<Integer> gameControllerDeviceIds = new ArrayList<Integer>();
        int[] deviceIds = InputDevice.getDeviceIds();
       
        for (int deviceId : deviceIds) {
            // Both dev and devicename are left holding the last enumerated device, even when that
            // device is not a controller.
            dev = InputDevice.getDevice(deviceId);
            int sources = dev.getSources();
            devicename = dev.getName();
           
            // Masking and comparing against the whole constant requires every bit of the source
            // constant, including its input class bits, rather than any overlap.
            if(((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)
              || ((sources & InputDevice.SOURCE_JOYSTICK)
              == InputDevice.SOURCE_JOYSTICK)){
            	if (!gameControllerDeviceIds.contains(deviceId)) {
	                gameControllerDeviceIds.add(deviceId);
                    // Runs once per newly added id, so each controller writes the status line
                    // once; the hint invites the user to press a key.
                    ConnectionStatus.setText(getString(R.string.connection_msg) + " " + devicename);
                    KeyValue.setHint(getString(R.string.presskey));
	            }
            }
        }
        return gameControllerDeviceIds;
    }

    /**
     * Android calls this only for a key whose onKeyDown called startTracking and returned true,
     * once the key has been held past the long-press timeout.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Mark the press as long for the handled buttons
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                shortPress = false;
                longPress = true;
                // Returning true consumes the long press, so the default handler does not also act
                // on it; every branch below does the same.
                return true;
            }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_B){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_X){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_UP){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_START){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_C){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_Z){
            shortPress = false;
            longPress = true;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE){
            shortPress = false;
            longPress = true;
            return true;
        }
        // Reached only for key codes not listed above; when the Dpad helper reads RIGHT from this
        // key event, the hold is treated as a long press and a toast is shown.
        if (mDpad.getDirectionPressed(event) == Dpad.RIGHT) {
            shortPress = false;
            longPress = true;
            Toast.makeText(this, "R1", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }
    /**
     * Every handled button shows its highlight in both branches; the branches differ only in the
     * flags. Example, A held down: the first key-down finds longPress false and marks a short
     * press; after the timeout onKeyLongPress sets longPress; any later key-down for the
     * still-held key takes the first branch and keeps shortPress false; onKeyUp then resets both
     * flags.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            // startTracking together with returning true is what lets this key's hold reach
            // onKeyLongPress; each branch below repeats it for its own key.
            event.startTracking();

            if (longPress) {
                buttonBImage.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                buttonBImage.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            event.startTracking();

            if (longPress) {
                buttonAImage.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                buttonAImage.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            event.startTracking();

            if (longPress) {
                buttonYImage.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                buttonYImage.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            event.startTracking();

            if (longPress) {
                buttonXImage.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                buttonXImage.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            event.startTracking();

            if (longPress) {
                Right.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                Right.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            event.startTracking();

            if (longPress) {
                Left.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                Left.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            event.startTracking();

            if (longPress) {
                Up.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                Up.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            event.startTracking();

            if (longPress) {
                Down.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                Down.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            event.startTracking();

            if (longPress) {
                buttonStartImage.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                buttonStartImage.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            event.startTracking();

            if (longPress) {
                SELECT.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                SELECT.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            event.startTracking();

            if (longPress) {
                buttonR3Image.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                buttonR3Image.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            event.startTracking();

            if (longPress) {
                buttonL3Image.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                buttonL3Image.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            event.startTracking();

            if (longPress) {
                buttonL2Image.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                buttonL2Image.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            event.startTracking();

            if (longPress) {
                buttonR2Image.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                buttonR2Image.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            event.startTracking();

            if (longPress) {
                buttonL1Image.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                buttonL1Image.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            event.startTracking();

            if (longPress) {
                buttonR1Image.setVisibility(View.VISIBLE);
                shortPress = false;
            } else {
                buttonR1Image.setVisibility(View.VISIBLE);
                shortPress = true;
                longPress = false;
            }
            return true;
        }
        // Keys not listed here, including BUTTON_C, BUTTON_Z and BUTTON_MODE that onKeyLongPress
        // checks, go to the default handling and start no tracking in this method.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the key's highlight, writes its name into KeyValue and resets the flags to a short
     * press, so the next key-down starts fresh. THUMBR and THUMBL are labelled R3 and L3 in the
     * text.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            buttonBImage.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_B");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            buttonAImage.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_A");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            buttonYImage.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_Y");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            buttonXImage.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_X");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            Right.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = DPAD_RIGHT");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            Left.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = DPAD_LEFT");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            Up.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = DPAD_UP");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            Down.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = DPAD_DOWN");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            buttonStartImage.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_START");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            SELECT.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_SELECT");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            buttonR3Image.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_R3");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            buttonL3Image.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_L3");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            buttonL2Image.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_L2");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            buttonR2Image.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_R2");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            buttonL1Image.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_L1");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            buttonR1Image.setVisibility(View.INVISIBLE);
            KeyValue.setText("KeyPressed = BUTTON_R1");
            event.startTracking();
            shortPress = true;
            longPress = false;
            return true;
        }
        // Unlisted keys fall through to the default handling and leave KeyValue unchanged.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Consumes joystick move events and returns true; any other motion, including non-move
     * joystick actions, goes to the default handler.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event){
        // Check that the event came from a joystick since a generic motion event
        // could be almost anything.
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == 
				InputDevice.SOURCE_JOYSTICK  && event.getAction() == MotionEvent.ACTION_MOVE){
			// Process all historical movement samples in the batch
			int historySize = event.getHistorySize();
            // Read once per event, before any knob moves. getLeft and getTop are relative to the
            // parent, as are setX and setY, so the knob lines up with its base only when both
            // images share a parent.
            float baseX1 = leftStickBase.getLeft();
            float baseY1 = leftStickBase.getTop();
            float baseX2 = rightStickBase.getLeft();
            float baseY2 = rightStickBase.getTop();
            // The event's own device supplies the axis ranges that getCenteredAxis needs, and it
            // is also kept in the field.
            dev = event.getDevice();
            // Logs the current AXIS_RX value once per event, before the samples are replayed.
            Log.i("key pressed", String.valueOf(event.getAxisValue(MotionEvent.AXIS_RX)));
			// The historical samples first, then the current one (position -1)
			for (int sample = 0; sample <= historySize; sample++) {
                // i runs through 0 to historySize-1 for the batched samples and is -1 for the
                // current one, which getCenteredAxis reads with getAxisValue. Example: historySize
                // 2 gives i = 0, 1, -1.
                int i = sample < historySize ? sample : -1;
                // Move Left Analog
                float hatVert1 = getCenteredAxis(event, dev, MotionEvent.AXIS_Y, i)* 50;// Move left stick to Y axis
                float hatHor1 = getCenteredAxis(event, dev, MotionEvent.AXIS_X, i) * 50;// Move left stick to X axis
                // Read again unscaled for the text and the at-rest test; a value inside the flat
                // zone comes back as exactly 0, which is what makes the equality test below work.
                float k_x = getCenteredAxis(event, dev, MotionEvent.AXIS_X, i);
                float k_y = getCenteredAxis(event, dev, MotionEvent.AXIS_Y, i);

               
                // Rewritten for every sample, so after the loop the texts show the current
                // sample's values.
                analogXText.setText("AXIS_X "+String.valueOf(k_x));
                analogYText.setText("AXIS_Y "+String.valueOf(k_y));
              
                // Show the stick base at rest and the knob while moved
                if (k_x ==0 && k_y ==0)
                {
                    leftStickBase.setVisibility(View.VISIBLE);
                    leftStickKnob.setVisibility(View.INVISIBLE);
                }
                else
                {
                    leftStickBase.setVisibility(View.INVISIBLE);
                    leftStickKnob.setVisibility(View.VISIBLE);
                }
                // Move left stick knob
                leftStickKnob.setX(hatHor1+baseX1);
                leftStickKnob.setY(hatVert1+baseY1);

                // Move Right Analog
                float hatVert2 = getCenteredAxis(event, dev, MotionEvent.AXIS_Z, i)* 50;// Z axis moves the right stick horizontally
                float hatHor2 = getCenteredAxis(event, dev, MotionEvent.AXIS_RZ, i) * 50;// RZ axis moves the right stick vertically
                float k_z = getCenteredAxis(event, dev, MotionEvent.AXIS_Z, i);
                float k_rz = getCenteredAxis(event, dev, MotionEvent.AXIS_RZ, i);

                analogZText.setText("AXIS_Z "+String.valueOf(k_z));
                analogRzText.setText("AXIS_RZ "+String.valueOf(k_rz));

                // Same rule as the left stick: the base shows only when both Z and RZ are centred.
                if (k_z ==0 && k_rz ==0)
                {
                    rightStickBase.setVisibility(View.VISIBLE);
                    rightStickKnob.setVisibility(View.INVISIBLE);
                }
                else
                {
                    rightStickBase.setVisibility(View.INVISIBLE);
                    rightStickKnob.setVisibility(View.VISIBLE);
                }
                // Move right stick knob
                rightStickKnob.setX(hatVert2+baseX2);
                rightStickKnob.setY(hatHor2+baseY2);

                // Reads RX and RY axis values
                float R2 = (getCenteredAxis(event, dev, MotionEvent.AXIS_RX, i)+1) * 50;
                getCenteredAxis(event, dev, MotionEvent.AXIS_RY, i);
                Log.i("key pressed", String.valueOf(R2));
            }
            // Reads the current sample (position -1). The knob is put back on its base when both
            // axes are centred; otherwise it keeps its placement from the loop.
            if (getCenteredAxis(event, dev, MotionEvent.AXIS_Y, -1)==0 && getCenteredAxis(event, dev, MotionEvent.AXIS_X, -1)==0)
            {   leftStickKnob.setX(baseX1);
                leftStickKnob.setY(baseY1);
            }
            if (getCenteredAxis(event, dev, MotionEvent.AXIS_Z, -1)==0 && getCenteredAxis(event, dev, MotionEvent.AXIS_RZ, -1)==0) {
                rightStickKnob.setX(baseX2);
                rightStickKnob.setY(baseY2);
            }
            // D-pad reported through motion events
            if (Dpad.isDpadDevice(event)) {
                int press = mDpad.getDirectionPressed(event);
                if (press == Dpad.UP) {
                    Up.setVisibility(View.VISIBLE);
                    KeyValue.setText("KeyPressed = DPAD_UP");
                } else if (press == Dpad.LEFT) {
                    Left.setVisibility(View.VISIBLE);
                    KeyValue.setText("KeyPressed = DPAD_LEFT");
                } else if (press == Dpad.RIGHT) {
                    Right.setVisibility(View.VISIBLE);
                    KeyValue.setText("KeyPressed = DPAD_RIGHT");
                } else if (press == Dpad.DOWN) {
                    Down.setVisibility(View.VISIBLE);
                    KeyValue.setText("KeyPressed = DPAD_DOWN");
                } else if (press == Dpad.CENTER) {
                    Left.setVisibility(View.VISIBLE);
                    KeyValue.setText("KeyPressed = DPAD_CENTER");
                } else if (press == Dpad.IDLE) {
                    Up.setVisibility(View.INVISIBLE);
                    Right.setVisibility(View.INVISIBLE);
                    Down.setVisibility(View.INVISIBLE);
                    Left.setVisibility(View.INVISIBLE);
                }
            }
            // Returning true marks the event handled even when neither stick left its flat zone.
            return true;				
        }
        return super.onGenericMotionEvent(event);
    }

    
    /**
     * Logs each key code, then hands the event to the normal dispatch that leads on to the key
     * callbacks above; the method returns that dispatch's result.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("key pressed", String.valueOf(event.getKeyCode()));
        return super.dispatchKeyEvent(event);
    }


    /**
     * Returns the axis value at historyPos, where a negative position means the current sample, or
     * 0 when the device reports no range for that axis and source, or when the value's magnitude
     * is within the range's flat zone. Example with flat 0.1: 0.05 and -0.1 give 0, and 0.3 gives
     * 0.3. device must not be null.
     */
    private static float getCenteredAxis(MotionEvent event,
                                         InputDevice device, int axis, int historyPos) {
    	final InputDevice.MotionRange range =
    			device.getMotionRange(axis, event.getSource());
    	if (range != null) {
    		final float flat = range.getFlat();
    		final float value =
    				(historyPos < 0 ? event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos));
    		
    		// Ignore axis values that are within the 'flat' region of the
    		// joystick axis center.
    		// A joystick at rest does not always report an absolute position of
    		// (0,0). Use the getFlat() method to determine the range of values
    		// bounding the joystick axis center.
    		if (Math.abs(value) > flat) {
    			return value;
    		}
    	}
    	return 0;
    }
}
