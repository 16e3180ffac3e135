/*
 * Turns gamepad input into on-screen feedback, in an activity that mirrors a controller on a
 * single screen. onCreate inflates the layout and binds every indicator view before any input
 * arrives. Button and key-based d-pad presses pass through dispatchKeyEvent, which logs the key
 * code, and then reach onKeyDown, onKeyUp or onKeyLongPress, which swap each button's drawable
 * between its active and idle versions. Stick, trigger and hat d-pad movement arrives as joystick
 * motion events in onGenericMotionEvent, which offsets the two stick images, drives the trigger
 * bars and decodes the hat through Dpad. The longPressed flag is one value shared by all keys, set
 * by onKeyLongPress and cleared by onKeyUp.
 */
package com.evviza.saturday.evogamepadtester.controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evviza.saturday.evogamepadtester.R;

import androidx.appcompat.app.AppCompatActivity;

import com.evviza.saturday.evogamepadtester.Dpad;

import status.ConnectionStatus;

import util.WindowFlags;

import tasks.AxisUpdateTask;

import androidx.core.content.ContextCompat;

public class AndroidGamePad extends AppCompatActivity {

    /**
     * Built with the value 4; its statusText is read once, in onCreate, to fill the connection
     * label, and is not refreshed after that.
     */
    public final ConnectionStatus gamepadStatus = new ConnectionStatus(4);

    /**
     * Helper for decoding dpad inputs.
     */
    public final Dpad dpadHelper = new Dpad();

    /**
     * Written by two paths: dispatchKeyEvent puts the last key code here on every key event, and
     * the hat d-pad branch of onGenericMotionEvent puts a direction message here, so whichever ran
     * last is what is shown.
     */
    public TextView keyStatusText;
    /**
     * Button indicators bound in onCreate; onKeyDown gives each one its _active drawable and
     * onKeyUp gives it back its _idle drawable.
     */
    public ImageView keyAImage;
    public ImageView keyBImage;
    public ImageView keyCImage;
    public ImageView keyXImage;
    public ImageView keyYImage;
    public ImageView keyZImage;
    public ImageView keyL1Image;
    public ImageView keyL2Image;
    public ImageView keyR1Image;
    public ImageView keyR2Image;
    public ImageView modeKeyImage;
    public ImageView startKeyImage;
    public ImageView selectKeyImage;
    public ImageView l3KeyImage;
    public ImageView r3KeyImage;

    /**
     * One view for every d-pad direction, shared by the key-code d-pad in onKeyDown and onKeyUp
     * and by the hat d-pad in onGenericMotionEvent, so a release from either path resets it to the
     * shared idle drawable.
     */
    public ImageView dpadImage;

    /**
     * Trigger bars; onGenericMotionEvent sets them to 0 or 100 itself only when a trigger reads
     * exactly 0 or 1, and hands the raw readings to a delayed AxisUpdateTask.
     */
    public ProgressBar ltProgressBar;
    public ProgressBar rtProgressBar;

    /**
     * Stick indicators, moved with setX/setY to an offset from their layout position on each
     * joystick move event.
     */
    public ImageView analogLeftImage;
    public ImageView analogRightImage;

    /**
     * A single flag for all keys rather than one per key: a long press of one key sets it, and
     * releasing any handled key clears it.
     */
    public boolean longPressed = false;


    //override
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Runs before the framework routes the event to onKeyDown, onKeyUp or onKeyLongPress, so
        // every key event, including ones this activity does not otherwise handle, updates the
        // label. keyStatusText must already be bound by onCreate, or this line throws on the first
        // key event.
        keyStatusText.setText(getString(R.string.label_gamepad_last_key_pressed,event.getKeyCode()));
        // Calling super here is what delivers the event to the key callbacks below; returning
        // early would stop every button indicator from changing.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds the screen and binds every view field. The fields start out null, and each input
     * callback dereferences them without checks, so all of the binding has to finish here before
     * any input event arrives.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "CutPasteId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, because those calls only find views in
        // the layout that has already been inflated.
        setContentView(R.layout.activity_android_gamepad_mode);
        WindowFlags.apply(getWindow());

        // Kept local rather than in a field because it is written only once, at the end of this
        // method.
        final TextView connectionStatusText = findViewById(R.id.tv_android_gamepad_connection_status);
        keyStatusText = findViewById(R.id.tv_android_gamepad_key_status);
        keyAImage = findViewById(R.id.iv_android_gamepad_key_a);
        keyBImage = findViewById(R.id.iv_android_gamepad_key_b);
        keyCImage = findViewById(R.id.iv_android_gamepad_key_c);
        keyXImage = findViewById(R.id.iv_android_gamepad_key_x);
        keyYImage = findViewById(R.id.iv_android_gamepad_key_y);
        keyZImage = findViewById(R.id.iv_android_gamepad_key_z);
        keyL1Image = findViewById(R.id.iv_android_gamepad_key_l1);
        keyL2Image = findViewById(R.id.iv_android_gamepad_key_l2);
        keyR1Image = findViewById(R.id.iv_android_gamepad_key_r1);
        keyR2Image = findViewById(R.id.iv_android_gamepad_key_r2);
        modeKeyImage = findViewById(R.id.iv_android_gamepad_key_mode);
        startKeyImage = findViewById(R.id.iv_android_gamepad_key_start);
        selectKeyImage = findViewById(R.id.iv_android_gamepad_key_select);
        l3KeyImage = findViewById(R.id.iv_android_gamepad_key_l3);
        r3KeyImage = findViewById(R.id.iv_android_gamepad_key_r3);
        dpadImage = findViewById(R.id.iv_android_gamepad_dpad);

        analogLeftImage = findViewById(R.id.iv_android_gamepad_analog_l);
        analogRightImage = findViewById(R.id.iv_android_gamepad_analog_r);

        ltProgressBar = findViewById(R.id.pb_android_gamepad_trigger_lt);
        rtProgressBar = findViewById(R.id.pb_android_gamepad_trigger_rt);

        // Only ever set here, so the label keeps the status this activity was created with for as
        // long as the activity lives.
        connectionStatusText.setText(gamepadStatus.statusText);
    }

    /**
     * Handles only joystick-source ACTION_MOVE events and consumes all of them. Other motion
     * events go to super.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        //Check if the event came from a gamepad or joystick and originated from a source class of Input Device.
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
                && event.getAction() == MotionEvent.ACTION_MOVE) {


            // The left stick is read from AXIS_X/AXIS_Y and the right stick from AXIS_Z/AXIS_RZ;
            // on Android each of these axes normally ranges from -1 to 1.
            double gx = event.getAxisValue(MotionEvent.AXIS_X);
            double gy = event.getAxisValue(MotionEvent.AXIS_Y);

            // getLeft/getTop give the layout position, which setX/setY do not change (those only
            // change the translation). Each event therefore places the image relative to its
            // resting spot, and offsets do not build up from one event to the next.
            float aLX = analogLeftImage.getLeft();
            float aLY = analogLeftImage.getTop();
            float aRX = analogRightImage.getLeft();
            float aRY = analogRightImage.getTop();

            // Scaling by 50 keeps the image within 50 pixels of its resting spot in each
            // direction. For example, AXIS_X = 0.5 with getLeft() = 200 gives 200 + 25 = 225 as
            // the new X.
            float sensitivityLeftX = (float) gx * 50;
            float sensitivityLeftY = (float) gy * 50;

            float aLXUpdate = aLX + (sensitivityLeftX);
            float aLYUpdate = aLY + (sensitivityLeftY);

            float sensitivityRightX = event.getAxisValue(MotionEvent.AXIS_Z) * 50;
            float sensitivityRightY = event.getAxisValue(MotionEvent.AXIS_RZ) * 50;

            float aRXUpdate = aRX + sensitivityRightX;
            float aRYUpdate = aRY + sensitivityRightY;

            // Read once so that the values handed to the delayed task belong to this event, even
            // though the task runs 100 ms later, when newer events may have arrived.
            float lt = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
            float rt = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);

            analogLeftImage.setX(aLXUpdate);
            analogLeftImage.setY(aLYUpdate);
            analogRightImage.setX(aRXUpdate);
            analogRightImage.setY(aRYUpdate);


            //Refresh the trigger bars after a short delay
            Handler delayTimer = new Handler(Looper.getMainLooper());
            // A new Handler on the main looper is made for each move event, so a burst of stick
            // motion queues one AxisUpdateTask per event. Each task carries its own captured lt
            // and rt.
            delayTimer.postDelayed(new AxisUpdateTask(this,lt,rt),100);

            // The four trigger checks compare floats exactly, so only readings of exactly 0 or
            // exactly 1 snap a bar to 0 or 100 immediately. Readings in between are left to the
            // posted task.
            if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) == 0) {
                this.ltProgressBar.setProgress(0);
            }

            if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER) == 0) {
                this.rtProgressBar.setProgress(0);
            }

            if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) == 1) {
                this.ltProgressBar.setProgress(100);
            }

            if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER) == 1) {
                this.rtProgressBar.setProgress(100);
            }

            // Both axes of a stick must read exactly 0 for the image to be put back at its layout
            // position, so a stick that rests slightly off centre keeps the small offset computed
            // above.
            if (event.getAxisValue(MotionEvent.AXIS_X) == 0 && event.getAxisValue(MotionEvent.AXIS_Y) == 0) {
                this.analogLeftImage.setX(aLX);
                this.analogLeftImage.setY(aLY);
            }

            // Same reset for the right stick, keyed on AXIS_Z and AXIS_RZ together.
            if (event.getAxisValue(MotionEvent.AXIS_Z) == 0 && event.getAxisValue(MotionEvent.AXIS_RZ) == 0) {
                this.analogRightImage.setX(aRX);
                this.analogRightImage.setY(aRY);
            }

            // Hat-axis d-pads report through motion events, not key events, so they are decoded
            // here. Each recognised result consumes the event. Any other result falls through
            // to the return below.
            if(Dpad.isDpadDevice(event)) {
                // The decoded direction is compared against the Dpad constants in turn; the first
                // match updates the view and consumes the event.
                int result = dpadHelper.getDirectionPressed(event);
                //top
                if(result == Dpad.UP)
                {
                    // Every branch swaps dpadImage's drawable first and then, in most branches,
                    // sets a direction message in keyStatusText.
                    dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_up_active));
                    keyStatusText.setText(R.string.status_gamepad_dpad_up);
                    return true;
                }
                //bottom
                else if(result == Dpad.DOWN)
                {
                    dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_down_active));
                    keyStatusText.setText(R.string.status_gamepad_dpad_down);
                    return true;
                }
                //left
                else if(result == Dpad.LEFT)
                {
                    dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_left_active));
                    keyStatusText.setText(R.string.status_gamepad_dpad_left);
                    return true;
                }
                //right
                else if(result == Dpad.RIGHT)
                {
                    dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_right_active));
                    keyStatusText.setText(R.string.status_gamepad_dpad_right);
                    return true;
                }
                //no action
                else if(result == Dpad.IDLE)
                {
                    // IDLE resets the image but leaves keyStatusText alone, so the last direction
                    // message or key code stays visible after the hat is released.
                    dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_dpad_idle));
                    return true;
                }
                //center
                else if(result == Dpad.CENTER) {
                    // CENTER shows the same idle drawable as IDLE; the two differ only in that
                    // CENTER also sets a status message.
                    dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_dpad_idle));
                    keyStatusText.setText(R.string.status_gamepad_dpad_center);
                    return true;
                }

            }

            // Reached by any joystick move event that is not from a d-pad device, or whose decoded
            // result matches none of the branches above. It is still consumed, so super never sees
            // joystick movement.
            return true;
        }

        // Non-joystick sources, and joystick actions other than ACTION_MOVE, get the default
        // handling.
        return super.onGenericMotionEvent(event);
    }

    /**
     * Handles the gamepad face, shoulder, system and thumb buttons plus the four key-code d-pad
     * directions. Each one calls startTracking and returns true; any other key code falls through
     * to super.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {

            // startTracking marks this down event as tracked, and the framework only calls
            // onKeyLongPress for tracked keys. Without it, longPressed would never be set for this
            // button.
            event.startTracking();
            // Both branches give the button the same _active drawable, so what appears on screen
            // does not depend on longPressed here.
            if (longPressed) {
                this.keyAImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_a_active));
            } else {
                this.keyAImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_a_active));
                longPressed = false;
            }
            // Returning true consumes the press. onKeyUp still receives the matching release,
            // where the idle drawable is put back.
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            event.startTracking();

            if (longPressed) {
                this.keyBImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_b_active));
            } else {
                this.keyBImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_b_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
            event.startTracking();

            if (longPressed) {
                this.keyCImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_c_active));
            } else {
                this.keyCImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_c_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            event.startTracking();

            if (longPressed) {
                this.keyXImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_x_active));
            } else {
                this.keyXImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_x_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            event.startTracking();

            if (longPressed) {
                this.keyYImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_y_active));
            } else {
                this.keyYImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_y_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            event.startTracking();

            if (longPressed) {
                this.keyZImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_z_active));
            } else {
                this.keyZImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_z_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            event.startTracking();

            if (longPressed) {
                this.keyL1Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_l1_active));
            } else {
                this.keyL1Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_l1_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            event.startTracking();

            if (longPressed) {
                this.keyL2Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_l2_active));
            } else {
                this.keyL2Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_l2_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            event.startTracking();

            if (longPressed) {
                this.keyR1Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_r1_active));
            } else {
                this.keyR1Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_r1_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            event.startTracking();

            if (longPressed) {
                this.keyR2Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_r2_active));
            } else {
                this.keyR2Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_r2_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            event.startTracking();

            if (longPressed) {
                this.modeKeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_mode_active));
            } else {
                this.modeKeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_mode_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            event.startTracking();

            if (longPressed) {
                this.startKeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_start_active));
            } else {
                this.startKeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_start_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            event.startTracking();

            if (longPressed) {
                this.selectKeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_select_active));
            } else {
                this.selectKeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_select_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            event.startTracking();

            if (longPressed) {
                this.l3KeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_l3_active));
            } else {
                this.l3KeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_l3_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            event.startTracking();

            if (longPressed) {
                this.r3KeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_r3_active));
            } else {
                this.r3KeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_r3_active));
                longPressed = false;
            }
            return true;
        }

        // The four key-code d-pad directions all draw on the single dpadImage view, so pressing
        // two directions together shows whichever press arrived last.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            event.startTracking();

            if (longPressed) {
                this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_right_active));
            } else {
                this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_right_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            event.startTracking();

            if (longPressed) {
                this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_left_active));
            } else {
                this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_left_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            event.startTracking();

            if (longPressed) {
                this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_up_active));
            } else {
                this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_up_active));
                longPressed = false;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            event.startTracking();

            if (longPressed) {
                this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_down_active));
            } else {
                this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_down_active));
                longPressed = false;
            }
            return true;
        }

        // Keys not listed above, including KEYCODE_DPAD_CENTER, get the default activity handling
        // on key down.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mirrors onKeyDown: each handled key gets its _idle drawable back, longPressed is cleared and
     * the release is consumed. The four d-pad codes all reset dpadImage to the one shared idle
     * drawable.
     */
    @Override
    public final boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            // The drawable is swapped before longPressed is cleared; the two steps are
            // independent, so their order does not change the result.
            this.keyAImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_a_idle));
            event.startTracking();
            // Clearing the shared flag on any handled release means a long press of one button is
            // forgotten as soon as any other handled button is let go.
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            this.keyBImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_b_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
            this.keyCImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_c_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            this.keyXImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_x_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            this.keyYImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_y_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            this.keyZImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_z_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            this.keyL1Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_l1_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            this.keyL2Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_l2_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            this.keyR1Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_r1_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            this.keyR2Image.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_r2_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            this.modeKeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_mode_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            this.startKeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_start_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            this.selectKeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_select_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            this.l3KeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_l3_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            this.r3KeyImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_r3_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        // All four d-pad releases restore the same idle image, even when another direction is
        // still held down.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_dpad_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_dpad_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_dpad_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            this.dpadImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_android_key_dpad_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }

        // Unhandled key releases go to the default handling, for example system keys such as Back.
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Called by the framework only for key-down events that were tracked and then held. It sets
     * the shared longPressed flag for every handled key and consumes the callback.
     */
    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            // Returning true tells the framework the long press was handled. onKeyUp still runs
            // afterwards and clears the flag.
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            longPressed = true;

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            longPressed = true;

            return true;
        }

        // DPAD_CENTER appears only here and not in onKeyDown or onKeyUp, so this branch fires only
        // if something else tracked the key's down event.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            longPressed = true;

            return true;
        }

        // Long presses of any other key are passed to the default handling.
        return super.onKeyLongPress(keyCode, event);
    }
}
