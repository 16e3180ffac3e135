/*
 * Live tester screen for a game controller. It lights a button image while its key is held, moves
 * two thumbstick images and two trigger bars with the analog axes, and shows the d-pad direction
 * and the last key code. onCreate binds every view and writes a detected gamepad or joystick name
 * into the status text; every later callback reads or writes those views, so it relies on onCreate
 * having run. Key events pass through dispatchKeyEvent, which logs them, and then reach onKeyDown,
 * onKeyLongPress and onKeyUp, which share the longPress flag. Analog input arrives in
 * onGenericMotionEvent, which also hands trigger values to a short-lived worker thread that posts
 * the progress bar update back through the handler.
 */
package com.evviza.saturday.evogamepadtester;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Locale;

import static android.view.KeyEvent.*;

public class AndroidGamePad extends AppCompatActivity {
    /**
     * Used only in onGenericMotionEvent to turn a motion event into one of the Dpad direction
     * constants.
     */
    private final Dpad mDpad = new Dpad();
    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and the runnables posted by the trigger threads run on the UI thread, where
     * views may be touched.
     */
    private final Handler handler = new Handler();
    /**
     * The newest trigger values (0..100). The trigger threads may post out of order, so each post
     * shows these rather than the values of its own event.
     */
    private float latestLTrigger, latestRTrigger;
    /**
     * Set by onKeyLongPress when a tracked key is held, and cleared by every handled release in
     * onKeyUp; onKeyDown reads it but draws the same pressed image either way.
     */
    private boolean longPress = false;

    /**
     * While its key is held, each button image shows a *_foreground drawable, and on release it
     * returns to a *_background drawable. ivDpad is shared by the four d-pad keys and the hat-axis
     * directions; the two analogue images are moved rather than swapped.
     */
    private ImageView ivButtonA, ivButtonB, ivButtonC, ivButtonX, ivButtonY,
            ivButtonZ, ivButtonL1, ivButtonL2, ivButtonR1, ivButtonR2, ivButtonMode,
            ivButtonStart, ivButtonSelect, ivButtonThumbL, ivButtonThumbR, ivDpad,
            ivLeftAnalogue, ivRightAnalogue;
    /**
     * Read-outs for the four stick axes, the last key and the connected device.
     */
    private TextView tvAxisX, tvAxisY, tvAxisZ, tvAxisRZ, tvKeyPressed, tvConnectionStatus;
    /**
     * These show trigger travel on a 0..100 scale.
     */
    private ProgressBar pbLeftTrigger, pbRightTrigger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and
        // every handler would then fail on its view.
        setContentView(R.layout.android_gamepad);
        hideSystemUI();

        tvConnectionStatus = findViewById(R.id.ag_tv_connection_status);

        tvKeyPressed = findViewById(R.id.ag_tv_keydetails);
        ivButtonA = findViewById(R.id.ag_iv_a);
        ivButtonB = findViewById(R.id.ag_iv_b);
        ivButtonC = findViewById(R.id.ag_iv_c);
        ivButtonX = findViewById(R.id.ag_iv_x);
        ivButtonY = findViewById(R.id.ag_iv_y);
        ivButtonZ = findViewById(R.id.ag_iv_z);
        ivButtonL1 = findViewById(R.id.ag_iv_l1);
        ivButtonL2 = findViewById(R.id.ag_iv_l2);
        ivButtonR1 = findViewById(R.id.ag_iv_r1);
        ivButtonR2 = findViewById(R.id.ag_iv_r2);
        ivButtonMode = findViewById(R.id.ag_iv_mode);
        ivButtonStart = findViewById(R.id.ag_iv_start);
        ivButtonSelect = findViewById(R.id.ag_iv_select);
        ivButtonThumbL = findViewById(R.id.ag_iv_l3);
        ivButtonThumbR = findViewById(R.id.ag_iv_r3);
        ivDpad = findViewById(R.id.ag_iv_dpad_background);
        ivLeftAnalogue = findViewById(R.id.ag_iv_l);
        ivRightAnalogue = findViewById(R.id.ag_iv_r);
        tvAxisX = findViewById(R.id.ag_tv_axisx);
        tvAxisY = findViewById(R.id.ag_tv_axisy);
        tvAxisZ = findViewById(R.id.ag_tv_axisz);
        tvAxisRZ = findViewById(R.id.ag_tv_axisrz);
        pbLeftTrigger = findViewById(R.id.ag_pb_lt);
        pbRightTrigger = findViewById(R.id.ag_pb_rt);

        // Runs after tvConnectionStatus is bound, because it writes into that view.
        getGameControllerIds();
    }

    /**
     Find connected gamepad devices and show the device name in the connection status.
     */
    public void getGameControllerIds(){
        // Local list used only to skip an ID already handled in this scan; it is dropped when the
        // method returns.
        ArrayList<Integer> gameControllerDeviceIds = new ArrayList<>();

        // Every input device the system knows, including keyboards and touch screens, which the
        // source test below filters out.
        final int[] devices = InputDevice.getDeviceIds();
        for (int deviceId : devices) {
            InputDevice device = InputDevice.getDevice(deviceId);
            // Sources is a bit mask, so one device can report several classes at once, such as
            // gamepad buttons plus a joystick.
            int sources = device.getSources();
            String deviceName = device.getName();

            // Verify that the device has gamepad buttons, control sticks, or both.
            if((((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) ||
                    ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)) &&
                    !gameControllerDeviceIds.contains(deviceId)) {
                // Add the device ID to the list of controllers.
                gameControllerDeviceIds.add(deviceId);
                // Each match overwrites the status text, so with two controllers attached only the
                // last matching device's name is shown; with none, the text keeps what the layout
                // sets.
                tvConnectionStatus.setText(getString(R.string.connected_devices, deviceName));
            }
        }
    }

    /**
     Log every key press and show its key code.
     @param event KeyEvent
     @return super.dispatchKeyEvent(event)
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs for both the down and the up event of every key, before the onKey callbacks. The
        // code shown is therefore that of the latest event, including releases and keys this class
        // does not handle.
        Log.i("key pressed", String.valueOf(event.getKeyCode()));
        tvKeyPressed.setText(getString(R.string.last_key_pressed, event.getKeyCode()));
        // Calling super routes the event on to the views and then to onKeyDown, onKeyUp and
        // onKeyLongPress; without it no button would highlight.
        return super.dispatchKeyEvent(event);
    }

    /**
     Intercept all long key presses.
     @param keyCode KeyCode integer
     @param event KeyEvent
     @return true if handled
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // The platform calls this only for a key whose down event called startTracking, which
        // every handled branch of onKeyDown does. Every branch here makes the same change, setting
        // longPress until onKeyUp clears it, and returns true to mark the long press as consumed.
        if(keyCode == KEYCODE_BUTTON_A){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_B){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_C){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_X){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_Y){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_Z){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_L1){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_THUMBL){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_R1){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_THUMBR){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_MODE){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_L2){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_R2){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_START){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_BUTTON_SELECT){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_DPAD_RIGHT){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_DPAD_LEFT){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_DPAD_UP){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_DPAD_DOWN){
            longPress = true;
            return true;
        }
        if(keyCode == KEYCODE_DPAD_CENTER){
            longPress = true;
            return true;
        }
        // Keys not listed, such as the back key, get the default long-press handling.
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     Intercept all key down actions and changes the background of the gamepad button
     the user presses.
     @param keyCode KeyCode integer
     @param event KeyEvent
     @return true if handled
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each handled branch follows one pattern. startTracking lets a held key raise
        // onKeyLongPress later, the pressed drawable is shown, and returning true keeps the key
        // from default handling. Both sides of the longPress test set the same image, so a held
        // key and a fresh press look alike. Example: pressing A swaps ivButtonA to ag_a_foreground
        // until onKeyUp puts ag_a_background back.
        if (keyCode == KEYCODE_BUTTON_A) {
            event.startTracking();
            if (longPress) {
                ivButtonA.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_a_foreground));
            } else {
                ivButtonA.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_a_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_B) {
            event.startTracking();
            if (longPress) {
                ivButtonB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_b_foreground));
            } else {
                ivButtonB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_b_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_C) {
            event.startTracking();
            if (longPress) {
                ivButtonC.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_c_foreground));
            } else {
                ivButtonC.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_c_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_X) {
            event.startTracking();
            if (longPress) {
                ivButtonX.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_x_foreground));
            } else {
                ivButtonX.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_x_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_Y) {
            event.startTracking();
            if (longPress) {
                ivButtonY.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_y_foreground));
            } else {
                ivButtonY.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_y_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_Z) {
            event.startTracking();
            if (longPress) {
                ivButtonZ.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_z_foreground));
            } else {
                ivButtonZ.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_z_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_L1) {
            event.startTracking();
            if (longPress) {
                ivButtonL1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_l1_foreground));
            } else {
                ivButtonL1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_l1_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_L2) {
            event.startTracking();
            if (longPress) {
                ivButtonL2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_l2_foreground));
            } else {
                ivButtonL2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_l2_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_R1) {
            event.startTracking();
            if (longPress) {
                ivButtonR1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_r1_foreground));
            } else {
                ivButtonR1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_r1_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_R2) {
            event.startTracking();
            if (longPress) {
                ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_r2_foreground));
            } else {
                ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_r2_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_MODE) {
            event.startTracking();
            if (longPress) {
                ivButtonMode.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_mode_foreground));
            } else {
                ivButtonMode.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_mode_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_START) {
            event.startTracking();
            if (longPress) {
                ivButtonStart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_start_foreground));
            } else {
                ivButtonStart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_start_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_SELECT) {
            event.startTracking();
            if (longPress) {
                ivButtonSelect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_select_foreground));
            } else {
                ivButtonSelect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_select_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_THUMBL) {
            event.startTracking();
            if (longPress) {
                ivButtonThumbL.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_l3_foreground));
            } else {
                ivButtonThumbL.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_l3_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_THUMBR) {
            event.startTracking();
            if (longPress) {
                ivButtonThumbR.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_r3_foreground));
            } else {
                ivButtonThumbR.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_r3_foreground));
                longPress = false;
            }
            return true;
        }
        // The four d-pad keys draw into the one ivDpad view, each with its own direction image;
        // with two held, the view shows the direction whose down event came last.
        if (keyCode == KEYCODE_DPAD_RIGHT) {
            event.startTracking();
            if (longPress) {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_right));
            } else {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_right));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_DPAD_LEFT) {
            event.startTracking();
            if (longPress) {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_left));
            } else {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_left));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_DPAD_UP) {
            event.startTracking();
            if (longPress) {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_up));
            } else {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_up));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KEYCODE_DPAD_DOWN) {
            event.startTracking();
            if (longPress) {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_down));
            } else {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_down));
                longPress = false;
            }
            return true;
        }
        // Keys without a branch, such as the d-pad center or the volume keys, get the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     Intercept all key actions and changes the back to the default button background when button is no
     longer being pressed
     @param keyCode KeyCode integer
     @param event KeyEvent
     @return true if handled
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Release mirrors onKeyDown: the button's resting drawable is restored and longPress is
        // cleared. Because the flag is shared, releasing one key also clears it while another key
        // is still held.
        if (keyCode == KEYCODE_BUTTON_A) {
            ivButtonA.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_a_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_B) {
            ivButtonB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_b_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_C) {
            ivButtonC.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_c_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_X) {
            ivButtonX.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_x_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_Y) {
            ivButtonY.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_y_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_Z) {
            ivButtonZ.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_z_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_L1) {
            ivButtonL1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_l1_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_L2) {
            ivButtonL2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_l2_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_R1) {
            ivButtonR1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_r1_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_R2) {
            ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_r2_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_MODE) {
            ivButtonMode.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_mode_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_START) {
            ivButtonStart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_start_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_SELECT) {
            ivButtonSelect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_select_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_THUMBL) {
            ivButtonThumbL.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_l3_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_BUTTON_THUMBR) {
            ivButtonThumbR.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_r3_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        // All four d-pad releases restore the same neutral d-pad image, whichever direction was
        // showing.
        if (keyCode == KEYCODE_DPAD_RIGHT) {
            ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_DPAD_LEFT) {
            ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_DPAD_UP) {
            ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KEYCODE_DPAD_DOWN) {
            ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        // The keys passed on here are the same ones onKeyDown passes on, since both methods handle
        // the same nineteen key codes.
        return super.onKeyUp(keyCode, event);
    }

    /**
     Intercept all generic motion events
     @param event MotionEvent
     @return true if handled
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Check that the event came from a game controller
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) ==
                InputDevice.SOURCE_JOYSTICK &&
                event.getAction() == MotionEvent.ACTION_MOVE) {

            // getLeft and getTop return the layout position, which setX and setY leave unchanged
            // because they only set the view's translation. Each event therefore offsets the thumb
            // from its resting spot instead of adding to the last move.
            float posLeftAnalogueX = ivLeftAnalogue.getLeft();
            float posLeftAnalogueY = ivLeftAnalogue.getTop();
            float posRightAnalogueX = ivRightAnalogue.getLeft();
            float posRightAnalogueY = ivRightAnalogue.getTop();

            // Stick axes range from -1 to 1 and trigger axes from 0 to 1, read at pointer index 0.
            // Z and RZ serve as the right stick's horizontal and vertical axes.
            float axisX = event.getAxisValue(MotionEvent.AXIS_X, 0);
            float axisY = event.getAxisValue(MotionEvent.AXIS_Y, 0);
            float axisZ = event.getAxisValue(MotionEvent.AXIS_Z, 0);
            float axisRZ = event.getAxisValue(MotionEvent.AXIS_RZ, 0);
            float axisLTrigger = event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0);
            float axisRTrigger = event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0);

            // Two decimals in the device locale: -0.5 shows as -0.50, or as -0,50 where the locale
            // uses a decimal comma.
            String outAxisX = String.format(Locale.getDefault(), "%.2f", axisX);
            String outAxisY = String.format(Locale.getDefault(), "%.2f", axisY);
            String outAxisZ = String.format(Locale.getDefault(), "%.2f", axisZ);
            String outAxisRZ = String.format(Locale.getDefault(), "%.2f", axisRZ);

            tvAxisX.setText(getString(R.string.analog_axis_x, outAxisX));
            tvAxisY.setText(getString(R.string.analog_axis_y, outAxisY));
            tvAxisZ.setText(getString(R.string.analog_axis_z, outAxisZ));
            tvAxisRZ.setText(getString(R.string.analog_axis_rz, outAxisRZ));

            // Full deflection moves a thumb image 50 pixels from rest. For example, axisX = -0.4
            // puts the left thumb 20 pixels left of its layout position, and axisY = 1 puts it 50
            // pixels lower.
            ivLeftAnalogue.setX(posLeftAnalogueX + (axisX * 50f));
            ivLeftAnalogue.setY(posLeftAnalogueY + (axisY * 50f));
            ivRightAnalogue.setX(posRightAnalogueX + (axisZ * 50f));
            ivRightAnalogue.setY(posRightAnalogueY + (axisRZ * 50f));

            // Scaled to the progress range: a trigger at 0.37 becomes 37 after the int cast in the
            // posted update.
            final float finalAxisLTrigger = axisLTrigger * 100f;
            final float finalAxisRTrigger = axisRTrigger * 100f;

            // A new thread is started for every joystick move event. The progress bar update
            // itself runs on the UI thread through the handler, using the newest values.
            latestLTrigger = finalAxisLTrigger;
            latestRTrigger = finalAxisRTrigger;
            // The post is queued first, so the 100 ms sleep keeps the thread alive after the
            // update is queued and does not delay the bars. Because the posted runnable reads the
            // fields only when it runs, a burst of events can queue several updates that all show
            // the newest values.
            Runnable triggerRunnable = new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pbLeftTrigger.setProgress((int)latestLTrigger);
                            pbRightTrigger.setProgress((int)latestRTrigger);
                        }
                    });

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // A fresh thread starts for each joystick move event, and each ends about 100 ms after
            // it starts.
            new Thread(triggerRunnable).start();

            // Exact end values are applied at once on this thread. A fully released or fully
            // pressed trigger therefore shows 0 or 100 without waiting, and any posted update that
            // runs later writes the newest value again.
            if(event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0) == 0f){
                pbLeftTrigger.setProgress(0);
            }
            if(event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0) == 0f){
                pbRightTrigger.setProgress(0);
            }

            if(event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0) == 1f){
                pbLeftTrigger.setProgress(100);
            }
            if(event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0) == 1f){
                pbRightTrigger.setProgress(100);
            }

            // When both axes of a stick report exactly 0, the thumb returns to its layout
            // position. A near-zero reading such as 0.01 skips this and keeps the small offset set
            // above.
            if(event.getAxisValue(MotionEvent.AXIS_X, 0) == 0f &&
                    event.getAxisValue(MotionEvent.AXIS_Y, 0) == 0f){
                ivLeftAnalogue.setX(posLeftAnalogueX);
                ivLeftAnalogue.setY(posLeftAnalogueY);
            }
            if(event.getAxisValue(MotionEvent.AXIS_Z, 0) == 0f &&
                    event.getAxisValue(MotionEvent.AXIS_RZ, 0) == 0f){
                ivRightAnalogue.setX(posRightAnalogueX);
                ivRightAnalogue.setY(posRightAnalogueY);
            }

            // Show the D-pad direction reported for this event.
            if (Dpad.isDpadDevice(event)) {
                // Dpad.isDpadDevice decides whether this event carries d-pad input, and the
                // direction comes back as one of the Dpad constants compared below.
                int direction = mDpad.getDirectionPressed(event);

                // The stick and trigger updates above have already run for this event, since one
                // motion event carries every axis; each match below returns early.
                if (direction == Dpad.UP) {
                    // up
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_up));
                    tvKeyPressed.setText(R.string.dpad_up);
                    return true;
                }

                if (direction == Dpad.LEFT) {
                    // left
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_left));
                    tvKeyPressed.setText(R.string.dpad_left);
                    return true;
                }

                if (direction == Dpad.RIGHT) {
                    // right
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_right));
                    tvKeyPressed.setText(R.string.dpad_right);
                    return true;
                }

                if (direction == Dpad.DOWN) {
                    // down
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_down));
                    tvKeyPressed.setText(R.string.dpad_down);
                    return true;
                }

                if (direction == Dpad.CENTER) {
                    // center
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_background));
                    tvKeyPressed.setText(R.string.dpad_center);
                    return true;
                }

                // IDLE resets the image but, unlike CENTER, leaves the last key text as it was.
                if (direction == Dpad.IDLE) {
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ag_dpad_background));
                    return true;
                }
            }
            // Every joystick move is reported as handled, even when no d-pad direction matched.
            return true;
        }
        // Other sources and actions other than move get the default handling.
        return super.onGenericMotionEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again each time the window regains focus, so full screen returns
        // after the bars were shown.
        if(hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Full screen with hidden navigation. IMMERSIVE_STICKY lets a swipe show the bars briefly
     * without clearing these flags, and the LAYOUT flags size the content as if the bars were
     * hidden, so views do not shift when the bars appear.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
