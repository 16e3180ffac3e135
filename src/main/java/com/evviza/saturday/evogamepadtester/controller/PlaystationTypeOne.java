/*
 * Shows a live picture of a gamepad: key events light or dim button images, and joystick motion
 * events move the two stick images, fill the trigger bars and draw D-pad hat directions. onCreate
 * must run first, since it inflates the layout and binds every view field that the input callbacks
 * write to. Key presses pass through dispatchKeyEvent, which prints the key code, and then reach
 * onKeyDown, onKeyLongPress and onKeyUp, which all share the single longPressed flag. Motion
 * events go to onGenericMotionEvent, which moves the sticks at once and hands the trigger values
 * to an AxisUpdateTask posted on the main thread.
 */
package com.evviza.saturday.evogamepadtester.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evviza.saturday.evogamepadtester.R;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.evviza.saturday.evogamepadtester.Dpad;

import status.ConnectionStatus;

import util.WindowFlags;

import tasks.AxisUpdateTask;

/**
 * One activity holds every view reference as a public field, and the activity itself is passed to
 * each AxisUpdateTask it posts.
 */
public class PlaystationTypeOne extends AppCompatActivity {
    /**
     * Built when the activity object is constructed. onCreate reads its statusText once, so this
     * class never refreshes the connection label after that.
     */
    public final ConnectionStatus statusHolder = new ConnectionStatus(4);
    /**
     * The same decoder instance handles every D-pad motion event for the life of the activity.
     */
    public final Dpad dpadDecoder = new Dpad();
    /**
     * A single flag is shared by all mapped keys. onKeyLongPress sets it to true, and the key-up
     * of any mapped key clears it. So if one key is held long and another is released, the flag is
     * cleared all the same.
     */
    public boolean longPressed = false;
    /**
     * All of these stay null until onCreate binds them, and every input callback below swaps
     * drawables on them, so they must be bound before any input arrives.
     */
    public ImageView l1Image, l2Image, l3Image,
    r1Image, r2Image, r3Image,
    dpadImage, actionImage, optionImage,
    shareImage, psImage, touchBarImage,
    analogLeftImage, analogRightImage;
    /**
     * The motion handler itself sets these bars only to 0 or 100, at the two ends of the trigger
     * range.
     */
    public ProgressBar ltProgress, rtProgress;
    /**
     * Written by both dispatchKeyEvent and the D-pad branch of the motion handler, so it shows
     * whichever of them ran last.
     */
    public TextView keyStatusText;

    /**
     * Runs for every key event, down and up alike, before the onKey callbacks. So the label shows
     * the code even for keys that the branch chains below ignore. For example, a single press and
     * release of one button sets the label twice, to the same code both times.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("key pressed", String.valueOf(event.getKeyCode()));
        keyStatusText.setText(getString(R.string.label_gamepad_last_key_pressed, event.getKeyCode()));
        // Returning the superclass result keeps normal dispatch going, and that dispatch is what
        // reaches onKeyDown, onKeyLongPress and onKeyUp.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call; otherwise every lookup returns null
        // and all the fields below stay unbound.
        setContentView(R.layout.activity_playstation_mode);
        WindowFlags.apply(getWindow());

        // Kept local because only this method writes to it: the text is set once at the end and
        // never updated later.
        TextView connectionStatusText = findViewById(R.id.tv_playstation_gamepad_connection_status);
        keyStatusText = findViewById(R.id.tv_playstation_gamepad_key_status);
        dpadImage = findViewById(R.id.iv_playstation_gamepad_dpad);
        actionImage = findViewById(R.id.iv_playstation_gamepad_key_action);
        l1Image = findViewById(R.id.iv_playstation_gamepad_key_l1);
        r1Image = findViewById(R.id.iv_playstation_gamepad_key_r1);
        l2Image = findViewById(R.id.iv_playstation_gamepad_key_l2);
        shareImage = findViewById(R.id.iv_playstation_gamepad_key_share);
        r2Image = findViewById(R.id.iv_playstation_gamepad_key_r2);
        optionImage = findViewById(R.id.iv_playstation_gamepad_key_option);
        psImage = findViewById(R.id.iv_playstation_gamepad_key_ps);
        r3Image = findViewById(R.id.iv_playstation_gamepad_key_r3);
        l3Image = findViewById(R.id.iv_playstation_gamepad_key_l3);
        touchBarImage = findViewById(R.id.iv_playstation_gamepad_key_touch_bar);
        analogLeftImage = findViewById(R.id.iv_playstation_gamepad_analog_l);
        analogRightImage = findViewById(R.id.iv_playstation_gamepad_analog_r);
        ltProgress = findViewById(R.id.pb_playstation_gamepad_trigger_lt);
        rtProgress = findViewById(R.id.pb_playstation_gamepad_trigger_rt);
        connectionStatusText.setText(statusHolder.statusText);
    }

    /**
     * Each joystick move returns true whether or not any view changed, so the framework does no
     * further handling of it.
     */
    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        // The mask test requires all joystick source bits. Any other motion event goes to the
        // superclass.
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
                && event.getAction() == MotionEvent.ACTION_MOVE) {
            // getLeft and getTop are layout positions, which setX and setY leave unchanged because
            // those calls only set a translation. So each event offsets from the same rest point,
            // and movement never builds up across events.
            final float leftStickDefaultPositionX = analogLeftImage.getLeft();
            final float leftStickDefaultPositionY = analogLeftImage.getTop();
            final float rightStickDefaultPositionX = analogRightImage.getLeft();
            final float rightStickDefaultPositionY = analogRightImage.getTop();
            // Index 0 reads the first pointer's current sample. Any batched historical samples in
            // the event are ignored, so only the latest stick position is drawn.
            float leftRight = event.getAxisValue(MotionEvent.AXIS_X, 0);
            float upDown = event.getAxisValue(MotionEvent.AXIS_Y, 0);
            // The right stick's horizontal value is read from AXIS_Z and its vertical value from
            // AXIS_RZ; this is the pairing the stick drawing below relies on.
            float rightLeft = event.getAxisValue(MotionEvent.AXIS_Z, 0);
            float rightUpDown = event.getAxisValue(MotionEvent.AXIS_RZ, 0);
            // The trigger values are captured here only to hand them to the posted task. The
            // end-value checks further down read the same axes from the event again.
            final float leftTriggerValue = event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0);
            float rightTriggerValue =  event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0);
            // Joystick axes span -1 to 1, so each stick image moves at most 50 pixels either way.
            // For example, an AXIS_X of 0.5 with a layout left edge of 200 gives setX(225), and -1
            // gives 175... corrected: -1 gives 150.
            final float slightChange = 50f;
            analogLeftImage.setX(leftRight * slightChange + leftStickDefaultPositionX);
            analogLeftImage.setY(upDown * slightChange + leftStickDefaultPositionY);
            analogRightImage.setX(rightLeft * slightChange + rightStickDefaultPositionX);
            analogRightImage.setY(rightUpDown * slightChange + rightStickDefaultPositionY);
            // The trigger values go to an AxisUpdateTask after a 100 ms delay on the main looper.
            // A new Handler and a new task are made for every move event, so fast input queues one
            // task per event.
            new Handler(Looper.getMainLooper()).postDelayed(new AxisUpdateTask(this,
                    leftTriggerValue,
                    rightTriggerValue,
                    1
                    ), 100
            );
            // Only the exact end values are applied here: 0.0 gives 0 and 1.0 gives 100 straight
            // away. A reading such as 0.4 leaves the bar unchanged in this method, and only the
            // posted task receives it.
            if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0) == 0.0f) {
                ltProgress.setProgress(0);
            }
            if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0) == 0.0f) {
                rtProgress.setProgress(0);
            }
            if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0) == 1.0f) {
                ltProgress.setProgress(100);
            }
            if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0) == 1.0f) {
                rtProgress.setProgress(100);
            }
            // When both axes read exactly zero, the stick is put back at its layout position. That
            // is the same point the lines above already computed for a zero reading.
            if (event.getAxisValue(MotionEvent.AXIS_X, 0) == 0.0f && event.getAxisValue(MotionEvent.AXIS_Y, 0) == 0.0f) {
                analogLeftImage.setX(leftStickDefaultPositionX);
                analogLeftImage.setY(leftStickDefaultPositionY);
            }
            // The same rest check as for the left stick, applied to the Z and RZ pair.
            if (event.getAxisValue(MotionEvent.AXIS_Z, 0) == 0.0f && event.getAxisValue(MotionEvent.AXIS_RZ, 0) == 0.0f) {
                analogRightImage.setX(rightStickDefaultPositionX);
                analogRightImage.setY(rightStickDefaultPositionY);
            }
            // Some controllers report the D-pad as hat axes in motion events rather than as key
            // events. This branch draws those directions. IDLE swaps the image but leaves the
            // status text as it was, and any other code falls through to return true.
            if (Dpad.isDpadDevice(event)) {
                switch (dpadDecoder.getDirectionPressed(event)) {
                    case Dpad.UP:
                        dpadImage.setImageDrawable(
                                ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_up_active)
                        );
                        keyStatusText.setText(R.string.status_gamepad_dpad_up);
                        return true;
                    case Dpad.DOWN:
                        dpadImage.setImageDrawable(
                                ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_down_active)
                        );
                        keyStatusText.setText(R.string.status_gamepad_dpad_down);
                        return true;
                    case Dpad.LEFT:
                        dpadImage.setImageDrawable(
                                ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_left_active)
                        );
                        keyStatusText.setText(R.string.status_gamepad_dpad_left);
                        return true;
                    case Dpad.RIGHT:
                        dpadImage.setImageDrawable(
                                ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_right_active)
                        );
                        keyStatusText.setText(R.string.status_gamepad_dpad_right);
                        return true;
                    case Dpad.CENTER:
                        dpadImage.setImageDrawable(
                                ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_dpad_idle)
                        );
                        keyStatusText.setText(R.string.status_gamepad_dpad_center);
                        return true;
                    case Dpad.IDLE:
                        dpadImage.setImageDrawable(
                                ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_dpad_idle)
                        );
                        return true;
                }
            }
            // Reached when isDpadDevice is false or the direction code matches no case. The event
            // is still consumed.
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * The image each key lights follows the branches below, not the key's name: A square, B
     * cross, C circle, X triangle, Y L1, Z R1, L1 L2, R1 R2, L2 share, R2 option, THUMBL touch
     * bar, START R3, SELECT L3, MODE PS. A, B, C and X share actionImage, so only the last pressed
     * face button shows.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            // Calling startTracking on the down event is what lets the framework call
            // onKeyLongPress once this key is held; without it, the long-press callback never
            // fires for this key. The drawable set here is the same on both sides of the
            // longPressed test, and the else side also stores false.
            event.startTracking();
            if (longPressed) {
                actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_triangle_active));
            } else {
                actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_triangle_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            event.startTracking();
            if (longPressed) {
                l1Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_l1_active));
            } else {
                l1Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_l1_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            event.startTracking();
            if (longPressed) {
                r1Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_r1_active));
            } else {
                r1Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_r1_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            event.startTracking();
            if (longPressed) {
                actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_square_active));
            } else {
                actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_square_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            event.startTracking();
            if (longPressed) {
                actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_cross_active));
            } else {
                actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_cross_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
            event.startTracking();
            if (longPressed) {
                actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_circle_active));
            } else {
                actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_circle_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // D-pad keys here draw the same active images that the hat-axis branch of the motion
            // handler uses. However, they leave the status text to dispatchKeyEvent, which shows
            // only the key code.
            event.startTracking();
            if (longPressed) {
                dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_down_active));
            } else {
                dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_down_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            event.startTracking();
            if (longPressed) {
                dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_up_active));
            } else {
                dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_up_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            event.startTracking();
            if (longPressed) {
                dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_left_active));
            } else {
                dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_left_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            event.startTracking();
            if (longPressed) {
                dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_right_active));
            } else {
                dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_right_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            event.startTracking();
            if (longPressed) {
                r2Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_r2_active));
            } else {
                r2Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_r2_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            event.startTracking();
            if (longPressed) {
                r3Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_r3_active));
            } else {
                r3Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_r3_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            event.startTracking();
            if (longPressed) {
                psImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_ps_active));
            } else {
                psImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_ps_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            event.startTracking();
            if (longPressed) {
                shareImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_share_active));
            } else {
                shareImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_share_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            event.startTracking();
            if (longPressed) {
                optionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_option_active));
            } else {
                optionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_option_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            event.startTracking();
            if (longPressed) {
                touchBarImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_touch_bar_active));
            } else {
                touchBarImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_touch_bar_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            event.startTracking();
            if (longPressed) {
                l3Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_l3_active));
            } else {
                l3Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_l3_active));
                longPressed = false;
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            event.startTracking();
            if (longPressed) {
                l2Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_l2_active));
            } else {
                l2Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_l2_active));
                longPressed = false;
            }
            return true;
        }
        // Keys not listed above, including BUTTON_THUMBR, go to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The framework calls this only for keys whose down event was tracked, and onKeyDown tracks
     * this same list of keys. Returning true marks the long press as handled.
     */
    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Every listed key only sets the one shared flag; which key was held is not recorded.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            longPressed = true;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            longPressed = true;
            return true;
        }
        // Keys with no branch keep the superclass long-press handling.
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Puts each listed key's image back to its idle drawable and clears longPressed, undoing what
     * onKeyDown drew.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            // Releasing any of X, A, B or C resets the shared actionImage, even if another face
            // button is still held and was the one drawn last.
            actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_action_idle));
            event.startTracking();
            // Clearing the flag here ends any long press, so the next down event of any key starts
            // with longPressed false.
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            l1Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_l1_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            r1Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_r1_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_action_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_action_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
            actionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_action_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // All four D-pad keys return to the same idle drawable, so after one direction is
            // released the image shows idle even while another direction is still held.
            dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_dpad_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_dpad_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_dpad_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            dpadImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_dpad_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            r2Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_r2_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            r3Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_r3_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            psImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_ps_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            shareImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_share_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            optionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_option_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            touchBarImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_touch_bar_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            l3Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_l3_idle));
            event.startTracking();
            longPressed = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            l2Image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_playstation_key_l2_idle));
            event.startTracking();
            longPressed = false;
            return true;
        }
        // Keys with no branch here reach the superclass, matching the keys that onKeyDown passes
        // on.
        return super.onKeyUp(keyCode, event);
    }
}
