/*
 * Turns a connected gamepad's input into a live picture of a PlayStation-style controller. Key
 * events pass through dispatchKeyEvent first, which shows the last key code, and then reach
 * onKeyDown, onKeyLongPress and onKeyUp. onKeyDown swaps a button image to its pressed drawable,
 * and onKeyUp swaps it back; the three handlers share the longPress flag. Joystick motion events
 * move the two stick images, print the four stick axes, fill two trigger bars through a Handler
 * post, and read the hat d-pad through Dpad. Each time the window regains focus, the status and
 * navigation bars are hidden again.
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

/**
 * Every view field below is bound once in onCreate, and every input callback uses them without
 * null checks. So no handler may run before onCreate has bound them.
 */
public class PlaystationTypeTwo extends AppCompatActivity {


    /**
     * Shows the name of the controller found by getGameControllerIds.
     */
    private TextView tvConnectionStatus;
    /**
     * Shows the last key code from dispatchKeyEvent, or the d-pad direction from a motion event,
     * whichever came last.
     */
    private TextView tvKeyPressed;
    /**
     * The four axis labels show stick values to two decimals, and are reset to fixed default
     * strings when a stick reads exactly zero.
     */
    private TextView tvAxisX;
    private TextView tvAxisY;
    private TextView tvAxisZ;
    private TextView tvAxisRZ;
    /**
     * The stick images are shifted from their layout position by 50 pixels per unit of axis value.
     */
    private ImageView ivLeftAnalogue;
    private ImageView ivRightAnalogue;
    /**
     * Shared by the A, B, C, X and Y buttons, so it shows only the latest of them. Releasing any
     * of them restores the one common background.
     */
    private ImageView ivActionButton;
    private ImageView ivButtonL1;
    private ImageView ivButtonL2;
    private ImageView ivButtonMode;
    private ImageView ivButtonR1;
    private ImageView ivButtonR2;
    private ImageView ivButtonSelect;
    private ImageView ivButtonStart;
    private ImageView ivButtonThumbL;
    private ImageView ivButtonThumbR;
    /**
     * Changed both by d-pad key events and by the hat axis in onGenericMotionEvent, so whichever
     * event comes last decides the image.
     */
    private ImageView ivDpad;

    // Trigger axis L2(17) and R2(18)
    private ProgressBar pbLeftTrigger;
    /**
     * Both bars receive trigger axis values scaled by 100, so an axis range of 0 to 1 fills them
     * from 0 to 100, which is the default ProgressBar maximum.
     */
    private ProgressBar pbRightTrigger;

    /**
     * One instance is reused for every joystick motion event.
     */
    private final Dpad mDpad = new Dpad();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so the runnables it posts touch views on the UI thread.
     */
    private final Handler handler = new Handler();

    /**
     * The newest trigger values (0..100). The trigger threads may post out of order, so each post
     * shows these rather than the values of its own event.
     */
    private float latestLTrigger, latestRTrigger;

    /**
     * Set by onKeyLongPress, and cleared by onKeyUp and by the else branches of onKeyDown. Both
     * branches of each onKeyDown case draw the same image, so the flag does not change what is
     * shown.
     */
    private boolean longPress = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title and warning texts of this layout are replaced below with this controller
        // type's strings.
        setContentView(R.layout.playstation_type_one);

        // Each id must exist in the layout. findViewById returns null otherwise, and the first
        // input event that uses that field would throw.
        tvConnectionStatus = findViewById(R.id.ps_connection_status);
        tvKeyPressed = findViewById(R.id.ps_key_details);
        TextView tvTitle = findViewById(R.id.ps_title);
        TextView tvWarning = findViewById(R.id.ps_warning);
        tvAxisX = findViewById(R.id.psm_xaxis);
        tvAxisY = findViewById(R.id.psm_yaxis);
        tvAxisZ = findViewById(R.id.psm_zaxis);
        tvAxisRZ = findViewById(R.id.psm_rzaxis);
        ivLeftAnalogue = findViewById(R.id.psm_l_background);
        ivRightAnalogue = findViewById(R.id.psm_r_background);
        ivActionButton = findViewById(R.id.ps_actionbutton_background);
        ivButtonL1 = findViewById(R.id.ps_l1_background);
        ivButtonL2 = findViewById(R.id.ps_l2_background);
        ivButtonMode = findViewById(R.id.ps_ps_background);
        ivButtonR1 = findViewById(R.id.ps_r1_background);
        ivButtonR2 = findViewById(R.id.ps_r2_background);
        ImageView ivTouchPad = findViewById(R.id.ps_touchbar_background);
        ivButtonSelect = findViewById(R.id.ps_share_background);
        ivButtonStart = findViewById(R.id.ps_option_background);
        ivButtonThumbL = findViewById(R.id.ps_l3_background);
        ivButtonThumbR = findViewById(R.id.ps_r3_background);
        ivDpad = findViewById(R.id.ps_dpad_background);
        pbLeftTrigger = findViewById(R.id.ps_left_trigger);
        pbRightTrigger = findViewById(R.id.ps_right_trigger);


        tvTitle.setText(R.string.playstation_type_two_title);
        tvWarning.setText(R.string.touch_bar_warning);

        // The touch bar is not shown for this controller type
        ivTouchPad.setVisibility(View.INVISIBLE);
        // Must run after tvConnectionStatus is bound, because the scan writes to it.
        getGameControllerIds();


    }

    /**
     * Scans the input devices once, at creation; controllers plugged in later are not picked up.
     * With no controller, the status keeps its layout text. With several, each one overwrites the
     * text, so only the last one scanned is named. The list is local, and its only use is to skip
     * an id already seen.
     */
    private void getGameControllerIds() {
        ArrayList<Integer> gameControllerDeviceIds = new ArrayList<>();
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int deviceId : deviceIds) {
            InputDevice dev = InputDevice.getDevice(deviceId);
            // The masks are compared for full equality because SOURCE_GAMEPAD and SOURCE_JOYSTICK
            // share class bits with other sources. A plain non-zero test would also match, for
            // example, a keyboard that carries the button class bit.
            int sources = dev.getSources();
            String name = dev.getName();

            // Verify that the device has gamepad buttons, control sticks, or both.
            if (((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)
                    || ((sources & InputDevice.SOURCE_JOYSTICK)
                    == InputDevice.SOURCE_JOYSTICK)) {
                // This device is a game controller. Store its device ID.
                if (!gameControllerDeviceIds.contains(deviceId)) {
                    gameControllerDeviceIds.add(deviceId);
                    // The connected_devices format string receives the device name as its
                    // argument.
                    tvConnectionStatus.setText(getString(R.string.connected_devices, name));


                }

            }
        }

    }

    /**
     * The framework calls this only for a key whose down event called startTracking and was held
     * past the long-press timeout. Each button that onKeyDown handles is listed here, sets
     * longPress and consumes the call; any other key goes to super.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            longPress = true;
            return true;

        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            longPress = true;
            return true;

        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            longPress = true;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            longPress = true;
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * For each listed button, startTracking lets a held press later reach onKeyLongPress, then the
     * pressed drawable is shown. Returning true consumes the event, so the activity's default key
     * handling never sees these buttons. The face buttons map to symbols on one shared view: A to
     * cross, B to circle, C to cross, X to square, Y to triangle.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            // Without startTracking the framework would not deliver onKeyLongPress for this key.
            event.startTracking();
            if (longPress) {
                ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_cross_foreground));

            } else {
                ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_cross_foreground));
                longPress = false;

            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            event.startTracking();
            if (longPress) {
                ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_circle_foreground));
            } else {
                ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_circle_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
            event.startTracking();
            if (longPress) {
                ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_cross_foreground));
            } else {
                ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_cross_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            event.startTracking();
            if (longPress) {
                ivButtonL1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_l1_foreground));
            } else {
                ivButtonL1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_l1_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            event.startTracking();
            if (longPress) {
                ivButtonL2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_l2_foreground));
            } else {
                ivButtonL2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_l2_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            event.startTracking();
            if (longPress) {
                ivButtonMode.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_ps_foreground));
            } else {
                ivButtonMode.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_ps_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            event.startTracking();
            if (longPress) {
                ivButtonR1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r1_foreground));
            } else {
                ivButtonR1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r1_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            event.startTracking();
            if (longPress) {
                ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r2_foreground));
            } else {
                ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r2_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            event.startTracking();
            if (longPress) {
                ivButtonSelect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_share_foreground));
            } else {
                ivButtonSelect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_share_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            event.startTracking();
            if (longPress) {
                ivButtonStart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_option_foreground));
            } else {
                ivButtonStart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_option_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            event.startTracking();
            if (longPress) {
                ivButtonThumbL.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_l3_foreground));
            } else {
                ivButtonThumbL.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_l3_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            event.startTracking();
            if (longPress) {
                ivButtonThumbR.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r3_foreground));
            } else {
                ivButtonThumbR.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r3_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            event.startTracking();
            if (longPress) {
                ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_square_foreground));
            } else {
                ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_square_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            event.startTracking();
            if (longPress) {
                ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_triangle_foreground));
            } else {
                ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_triangle_foreground));
                longPress = false;
            }
            return true;
        }
        // Z lights the R2 image, and onKeyUp restores the R2 background for Z as well.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            event.startTracking();
            if (longPress) {
                ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r2_foreground));
            } else {
                ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r2_foreground));
                longPress = false;
            }
            return true;
        }
        // Key-based d-pad presses draw on the same ivDpad as the hat axis in onGenericMotionEvent.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            event.startTracking();
            if (longPress) {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_right_foreground));
            } else {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_right_foreground));
                longPress = false;

            }
            return true;

        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            event.startTracking();
            if (longPress) {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_left_foreground));
            } else {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_left_foreground));
                longPress = false;
            }
            return true;

        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            event.startTracking();
            if (longPress) {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_up_foreground));
            } else {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_up_foreground));
                longPress = false;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            event.startTracking();
            if (longPress) {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_down_foreground));
            } else {
                ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_down_foreground));
                longPress = false;
            }
            return true;
        }


        // Unlisted keys, such as volume or back, keep their default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restores the resting drawable of the view that onKeyDown lit, and clears longPress. The face
     * buttons all restore the same background, so releasing one while another is still held also
     * clears the held one's image.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_action_button_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_action_button_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
            ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_action_button_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            ivButtonL1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_l1_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            ivButtonL2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_l2_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            ivButtonMode.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_ps_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            ivButtonR1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r1_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r2_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            ivButtonSelect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_share_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            ivButtonStart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_option_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            ivButtonThumbL.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_l3_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            ivButtonThumbR.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r3_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_action_button_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            ivActionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_action_button_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_r2_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_dpad_background));
            event.startTracking();
            longPress = false;
            return true;

        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_dpad_background));
            event.startTracking();
            longPress = false;
            return true;

        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_dpad_background));
            event.startTracking();
            longPress = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

            ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_dpad_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        // Keys not listed above are passed on unchanged.
        return super.onKeyUp(keyCode, event);

    }


    /**
     * Handles only ACTION_MOVE events from a joystick source and returns true for all of them;
     * anything else goes to super. Each stick's target is computed from its layout origin, not
     * from its current position, so offsets never add up across events. For example, with getLeft
     * 200 and X 0.5, setX gets 225; with X -1, it gets 150.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {

        // Check if the source of the event is a game controller and the event is a
        // motion event (i.e. it's an axis movement).
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) ==
                InputDevice.SOURCE_JOYSTICK &&
                event.getAction() == MotionEvent.ACTION_MOVE) {

            // Get all the axis that have changed.
            // In this sample the axis for an Playstation controller is X and Y
            // for left stick and Z and RZ for the right with L2 and R2 buttons
            // represented by the LTRIGGER(17) and RTRIGGER(18) axis.

            float leftDefaultXPosition = ivLeftAnalogue.getLeft();
            float leftDefaultYPosition = ivLeftAnalogue.getTop();

            float rightDefaultZPosition = ivRightAnalogue.getLeft();
            float rightDefaultRZPosition = ivRightAnalogue.getTop();

            // Pointer index 0 reads the event's first pointer. Axes a device lacks read as 0.
            float axisXValue = event.getAxisValue(MotionEvent.AXIS_X, 0);
            float axisYValue = event.getAxisValue(MotionEvent.AXIS_Y, 0);

            float axisZValue = event.getAxisValue(MotionEvent.AXIS_Z, 0);
            float axisRZValue = event.getAxisValue(MotionEvent.AXIS_RZ, 0);

            float axisTriggerLeft = event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0);
            float axisTriggerRight = event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0);


            // Locale.getDefault() may use a comma as the decimal separator, for example "0,50".
            tvAxisX.setText(getString(R.string.analog_axis_x, String.format(Locale.getDefault(), "%.2f", axisXValue)));
            tvAxisY.setText(getString(R.string.analog_axis_y, String.format(Locale.getDefault(), "%.2f", axisYValue)));
            tvAxisZ.setText(getString(R.string.analog_axis_z, String.format(Locale.getDefault(), "%.2f", axisZValue)));
            tvAxisRZ.setText(getString(R.string.analog_axis_rz, String.format(Locale.getDefault(), "%.2f", axisRZValue)));

            // Android reports negative Y for an upward push, so Y -1 and a top of 300 put the
            // image at 250, above its origin.
            float xNewPosition = leftDefaultXPosition + (axisXValue * 50);
            float yNewPosition = leftDefaultYPosition + (axisYValue * 50);


            float zNewPosition = rightDefaultZPosition + (axisZValue * 50);
            float rzNewPosition = rightDefaultRZPosition + (axisRZValue * 50);

            // Maps a 0 to 1 trigger reading onto the 0 to 100 bar range; 0.37 becomes 37.
            float axisLTrigger = axisTriggerLeft * 100;
            float axisRTrigger = axisTriggerRight * 100;


            ivLeftAnalogue.setX(xNewPosition);
            ivLeftAnalogue.setY(yNewPosition);


            ivRightAnalogue.setX(zNewPosition);
            ivRightAnalogue.setY(rzNewPosition);

            // The worker thread only posts the bar update to the handler, so the views are still
            // changed on the UI thread. The update shows the newest two scaled values.
            latestLTrigger = axisLTrigger;
            latestRTrigger = axisRTrigger;
            // Each move event starts a new thread that posts one bar update and then sleeps 100
            // ms. The sleep comes after the post, so it delays nothing on screen; it only keeps
            // the thread alive before it ends.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cast truncates, so 37.9 shows as 37.
                            pbLeftTrigger.setProgress((int) latestLTrigger);
                            pbRightTrigger.setProgress((int) latestRTrigger);
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // One thread is started per joystick move event, so a fast stream of events means many
            // short-lived threads.
            new Thread(runnable).start();

            // Exact 0 and 1 readings are set at once on the UI thread, so a released or fully
            // pressed trigger shows without waiting for the posted update. That update later
            // writes the same value.
            if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0) == 0f) {
                pbLeftTrigger.setProgress(0);
            }
            if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0) == 0f) {
                pbRightTrigger.setProgress(0);
            }

            if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0) == 1f) {
                pbLeftTrigger.setProgress(100);
            }

            if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0) == 1f) {
                pbRightTrigger.setProgress(100);
            }

            // A stick at exactly zero is already placed at its origin by the offset above. So this
            // step mainly replaces the printed numbers with the default strings. A reading such as
            // 0.01 on either axis keeps the numeric text.
            if (event.getAxisValue(MotionEvent.AXIS_X, 0) == 0f && event.getAxisValue(MotionEvent.AXIS_Y, 0) == 0f) {

                ivLeftAnalogue.setX(leftDefaultXPosition);
                ivLeftAnalogue.setY(leftDefaultYPosition);
                tvAxisX.setText(getString(R.string.default_axis_x_value));
                tvAxisY.setText(getString(R.string.default_axis_y_value));
            }

            if (event.getAxisValue(MotionEvent.AXIS_Z, 0) == 0f && event.getAxisValue(MotionEvent.AXIS_RZ, 0) == 0f) {
                ivRightAnalogue.setX(rightDefaultZPosition);
                ivRightAnalogue.setY(rightDefaultRZPosition);
                tvAxisZ.setText(getString(R.string.default_axis_z_value));
                tvAxisRZ.setText(getString(R.string.default_axis_rz_value));
            }

            // Handle Dpad movements
            if (Dpad.isDpadDevice(event)) {
                int press = mDpad.getDirectionPressed(event);
                switch (press) {
                    case Dpad.UP:
                        ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_up_foreground));
                        tvKeyPressed.setText(R.string.dpad_up);
                        break;
                    case Dpad.LEFT:
                        ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_left_foreground));
                        tvKeyPressed.setText(R.string.dpad_left);
                        break;
                    case Dpad.RIGHT:
                        ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_right_foreground));
                        tvKeyPressed.setText(R.string.dpad_right);
                        break;
                    case Dpad.DOWN:
                        ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_down_foreground));
                        tvKeyPressed.setText(R.string.dpad_down);
                        break;
                    case Dpad.CENTER:
                        ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_dpad_background));
                        tvKeyPressed.setText(R.string.dpad_center);
                        break;
                    case Dpad.IDLE:
                        ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ps_dpad_background));
                        break;
                }
            }
            // Consumed even when no d-pad state was read, so every joystick move stops here.
            return true;
        }

        return super.onGenericMotionEvent(event);
    }


    /**
     * Runs before onKeyDown and onKeyUp for every key event, including releases and keys those
     * methods do not handle, so the text always shows the last key code seen. super then routes
     * the event to those handlers.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("key pressed", String.valueOf(event.getKeyCode()));
        tvKeyPressed.setText(getString(R.string.last_key_pressed, event.getKeyCode()));
        return super.dispatchKeyEvent(event);
    }


    /**
     * The bars are hidden again each time the window regains focus, for example after a dialog or
     * the notification shade closes. Losing focus does nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {

            hideSystemUI();
        }
    }

    private void hideSystemUI() {

        // The LAYOUT flags let content extend under the bars, so the view does not resize when
        // they appear. IMMERSIVE_STICKY lets a swipe reveal the bars briefly; they then hide again
        // without the flags being cleared.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
