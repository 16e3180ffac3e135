/*
 * Shows a live picture of a gamepad with a PlayStation button layout and lights up each part as
 * input arrives. onCreate binds the layout's views into fields and hides the touch bar. After
 * that, three input paths drive those views: key events swap button images between active and idle
 * drawables, joystick motion events shift the two stick images and feed the trigger bars, and
 * D-pad motion is decoded through a Dpad instance into direction images and status text.
 * dispatchKeyEvent sees every key event first and writes its code to the status label before the
 * per-key handlers run. A single longPressed flag is shared by all keys: onKeyLongPress sets it,
 * and onKeyUp and a plain onKeyDown clear it.
 */
package com.evviza.saturday.evogamepadtester.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.evviza.saturday.evogamepadtester.R;

import com.evviza.saturday.evogamepadtester.Dpad;

import status.ConnectionStatus;

import util.WindowFlags;

import tasks.AxisUpdateTask;

/**
 * Activity for the second PlayStation-style mode. onCreate fills its public view fields, the input
 * callbacks read them, and onGenericMotionEvent passes the activity itself to AxisUpdateTask.
 */
public class PlaystationTypeTwo extends AppCompatActivity {

    /**
     * Label with two writers: dispatchKeyEvent puts the raw key code here, and D-pad direction
     * decoding in onGenericMotionEvent overwrites it with a direction string, so it shows
     * whichever came last.
     */
    public TextView keyStatusText;
    public ImageView analogLeftImage;
    public ImageView analogRightImage;
    public ImageView dpadImage;
    /**
     * One image serves the A, B, C, X and Y key codes, so it shows only the most recent of them,
     * and releasing any one returns it to idle even while another is still held.
     */
    public ImageView actionKeyImage;
    public ImageView l1KeyImage;
    public ImageView l2KeyImage;
    public ImageView psKeyImage;
    public ImageView r1KeyImage;
    public ImageView r2KeyImage;
    public ImageView shareKeyImage;
    public ImageView optionKeyImage;
    public ImageView l3KeyImage;
    public ImageView r3KeyImage;
    /**
     * Built once per activity. onCreate copies its statusText into the connection label a single
     * time, and no handler here writes that label again.
     */
    public final ConnectionStatus status = new ConnectionStatus(4);
    /**
     * One decoder instance serves every motion event for the life of the activity instead of being
     * made per event.
     */
    public final Dpad dpadDecoder = new Dpad();
    /**
     * Trigger bars are set straight to 0 or 100 at the axis extremes in onGenericMotionEvent;
     * readings in between are handed to AxisUpdateTask instead.
     */
    public ProgressBar ltTriggerBar;
    public ProgressBar rtTriggerBar;
    /**
     * One flag for all keys, not one per key: onKeyLongPress sets it, and onKeyUp and a plain
     * onKeyDown clear it. If two keys are held, releasing either clears it for both.
     */
    public boolean longPressed = false;


    /**
     * Runs for every key event, downs, ups and repeats alike, before any handler below, because
     * the per-key callbacks are reached only through super.dispatchKeyEvent at the end. The label
     * therefore shows the code even for keys that onKeyDown passes to the superclass, and whether
     * the event counts as handled still comes from that superclass call.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("key pressed", String.valueOf(event.getKeyCode()));
        // The code fills a string resource that takes one argument. For example, pressing the A
        // button shows KEYCODE_BUTTON_A, which is 96, and releasing it writes the same number
        // again.
        keyStatusText.setText(getString(R.string.label_gamepad_last_key_pressed,
                event.getKeyCode()));
        // Returning the superclass result unchanged leaves the handled/unhandled decision to
        // onKeyDown, onKeyUp and onKeyLongPress.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Binds the views before any input callback can use them, and assigns every field the handlers
     * read. setContentView must come first, because findViewById can only find views once the
     * layout is set; without it every lookup would return null and the first input event would
     * fail.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playstation_mode);
        WindowFlags.apply(getWindow());

        // setup views
        TextView connectionStatusText = findViewById(R.id.tv_playstation_gamepad_connection_status);
        // Assigned here because dispatchKeyEvent and the D-pad branch both write to it later.
        this.keyStatusText = findViewById(R.id.tv_playstation_gamepad_key_status);

        // The title and the mapping warning are locals because only onCreate touches them; no
        // handler changes them afterwards.
        TextView gamepadTitleText = findViewById(R.id.tv_playstation_gamepad_title);
        final TextView mappingWarningText = findViewById(R.id.tv_playstation_gamepad_mapping_warning);
        this.analogLeftImage = findViewById(R.id.iv_playstation_gamepad_analog_l);
        this.analogRightImage = findViewById(R.id.iv_playstation_gamepad_analog_r);
        this.actionKeyImage = findViewById(R.id.iv_playstation_gamepad_key_action);
        this.l1KeyImage = findViewById(R.id.iv_playstation_gamepad_key_l1);
        this.l2KeyImage = findViewById(R.id.iv_playstation_gamepad_key_l2);
        this.psKeyImage = findViewById(R.id.iv_playstation_gamepad_key_ps);
        this.r1KeyImage = findViewById(R.id.iv_playstation_gamepad_key_r1);
        this.r2KeyImage = findViewById(R.id.iv_playstation_gamepad_key_r2);
        // A local, because it is only hidden below and no input handler ever changes its drawable.
        final ImageView touchBarKeyImage = findViewById(R.id.iv_playstation_gamepad_key_touch_bar);
        this.shareKeyImage = findViewById(R.id.iv_playstation_gamepad_key_share);
        this.optionKeyImage = findViewById(R.id.iv_playstation_gamepad_key_option);
        this.l3KeyImage = findViewById(R.id.iv_playstation_gamepad_key_l3);
        this.r3KeyImage = findViewById(R.id.iv_playstation_gamepad_key_r3);
        this.dpadImage = findViewById(R.id.iv_playstation_gamepad_dpad);
        // These bars are touched only at trigger extremes in onGenericMotionEvent; other values go
        // through the delayed task.
        this.ltTriggerBar = findViewById(R.id.pb_playstation_gamepad_trigger_lt);
        this.rtTriggerBar = findViewById(R.id.pb_playstation_gamepad_trigger_rt);

        // update title
        gamepadTitleText.setText(R.string.title_section_playstation_mode_type_2);

        // update controller mapping status
        mappingWarningText.setText(R.string.info_gamepad_touch_bar_unsupported);
        // INVISIBLE rather than GONE keeps the space the touch bar takes in the layout, so the
        // views placed around it stay where the layout put them.
        touchBarKeyImage.setVisibility(View.INVISIBLE);

        // update connection status
        connectionStatusText.setText(status.statusText);
    }

    /**
     * Handles only ACTION_MOVE events whose source includes the joystick bits, and consumes every
     * such event whether or not it carries a D-pad direction; anything else goes to the
     * superclass. Each call moves both stick images, schedules a trigger update, snaps the trigger
     * bars at the ends of their range, and then draws the decoded direction for D-pad devices.
     */
    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        // Masking with SOURCE_JOYSTICK and comparing to the whole constant requires all of its
        // bits, not just the shared class bit. Joystick axis changes arrive with ACTION_MOVE.
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK)
                == InputDevice.SOURCE_JOYSTICK && event.getAction()
                == MotionEvent.ACTION_MOVE) {

            // getLeft and getTop give the layout position, which setX and setY do not change
            // because they work through translation. The base therefore stays fixed across events,
            // and offsets never pile up from one event to the next.
            float leftXPosition = analogLeftImage.getLeft();
            float leftYPosition = analogLeftImage.getTop();

            float rightXPosition = analogRightImage.getLeft();
            float rightYPosition = analogRightImage.getTop();

            // Index 0 reads the first pointer. Joystick stick axes range from -1 to 1, with 0 at
            // rest.
            float leftXAxis = event.getAxisValue(MotionEvent.AXIS_X, 0);
            float leftYAxis = event.getAxisValue(MotionEvent.AXIS_Y, 0);

            // Z and RZ are read as the right stick's horizontal and vertical axes for this layout.
            float rightXAxis = event.getAxisValue(MotionEvent.AXIS_Z, 0);
            float rightYAxis = event.getAxisValue(MotionEvent.AXIS_RZ, 0);

            // Trigger values are read once here and handed to the delayed task, so it gets this
            // event's readings even if newer events arrive before it runs.
            final float ltXAxis = event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0);
            final float rtXAxis = event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0);

            // The offset is 50 pixels per unit of deflection from the layout position. A left
            // stick at X = 0.5, Y = -1 lands 25 pixels right of and 50 pixels above its resting
            // place, and full travel spans 100 pixels on each axis.
            analogLeftImage.setX(leftXPosition + (50 * leftXAxis));
            analogLeftImage.setY(leftYPosition + (50 * leftYAxis));

            analogRightImage.setX(rightXPosition + (50 * rightXAxis));
            analogRightImage.setY(rightYPosition + (50 * rightYAxis));

            // A new Handler on the main looper is made for each event, and the task runs 100 ms
            // later. Earlier posts are not cancelled, so a burst of moves queues one task per
            // event, and each runs after this call's immediate bar updates below.
            new Handler(Looper.getMainLooper()).postDelayed(new AxisUpdateTask(this, ltXAxis, rtXAxis, 2), 100);

            // Only exact 0 and exact 1 are set at once, without waiting for the delayed task. A
            // reading of 0.4, for example, matches neither test and leaves the bar to the task.
            if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0) == 0f) {
                ltTriggerBar.setProgress(0);
            }

            if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0) == 0f) {
                rtTriggerBar.setProgress(0);
            }

            // A full pull at exactly 1f is shown as 100 right away.
            if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0) == 1f) {
                ltTriggerBar.setProgress(100);
            }

            if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0) == 1f) {
                rtTriggerBar.setProgress(100);
            }

            // Both axes must read exactly 0 for the stick to snap back to its layout position. A
            // stick resting at X = 0.01 fails the test and stays offset by 50 × 0.01 = 0.5 pixels.
            if (event.getAxisValue(MotionEvent.AXIS_X, 0) == 0f &&
                    event.getAxisValue(MotionEvent.AXIS_Y, 0) == 0f) {
                analogLeftImage.setX(leftXPosition);
                analogLeftImage.setY(leftYPosition);
            }

            // Same rule for the right stick, using Z and RZ.
            if (event.getAxisValue(MotionEvent.AXIS_Z, 0) == 0f &&
                    event.getAxisValue(MotionEvent.AXIS_RZ, 0) == 0f) {
                analogRightImage.setX(rightXPosition);
                analogRightImage.setY(rightYPosition);
            }

            // Direction decoding runs only for events Dpad.isDpadDevice accepts. The stick and
            // trigger work above has already been done either way.
            if (Dpad.isDpadDevice(event)) {

                // The decoded value is compared against Dpad's direction constants in turn.
                int dir = dpadDecoder.getDirectionPressed(event);

                // Each branch returns at once, so only one drawable is set per event. Any other
                // value matches no branch. It falls through to the final return true and leaves
                // the image as it was.
                if (dir == Dpad.IDLE) {
                    // IDLE restores the idle image but, unlike CENTER below, leaves keyStatusText
                    // alone, so the last key code or direction stays shown.
                    dpadImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_playstation_key_dpad_idle
                            )
                    );
                    return true;
                }

                if (dir == Dpad.LEFT) {
                    dpadImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_playstation_key_left_active
                            )
                    );
                    keyStatusText.setText(R.string.status_gamepad_dpad_left);
                    return true;
                }

                if (dir == Dpad.RIGHT) {
                    dpadImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_playstation_key_right_active
                            )
                    );
                    keyStatusText.setText(R.string.status_gamepad_dpad_right);
                    return true;
                }

                if (dir == Dpad.UP) {
                    dpadImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_playstation_key_up_active
                            )
                    );
                    keyStatusText.setText(R.string.status_gamepad_dpad_up);
                    return true;
                }

                if (dir == Dpad.DOWN) {
                    dpadImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_playstation_key_down_active
                            )
                    );
                    keyStatusText.setText(R.string.status_gamepad_dpad_down);
                    return true;
                }

                if (dir == Dpad.CENTER) {
                    dpadImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_playstation_key_dpad_idle
                            )
                    );
                    // CENTER draws the same idle image as IDLE and also writes a center status to
                    // the label.
                    keyStatusText.setText(R.string.status_gamepad_dpad_center);
                    return true;
                }
            }
            // Joystick moves are consumed even when no D-pad branch returned, so the superclass
            // never sees them.
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Each mapped key code starts tracking so the framework can follow up with onKeyLongPress,
     * lights its image, and returns true; unmapped codes go to the superclass. In every branch the
     * two paths draw the same drawable and differ only in the flag: after a long press the flag
     * stays set, while a plain press clears it. Repeated downs of a held key come back through
     * here, so once a long press has been flagged they take the first path.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            // startTracking together with returning true is what lets the framework call
            // onKeyLongPress once this key has been held. Without it the flag would never be set.
            event.startTracking();
            // True only between a long press of some key and the next release of any mapped key.
            if (longPressed) {
                actionKeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_cross_active
                        )
                );
                return true;
            }

            actionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_cross_active
                    )
            );
            // One flag serves every key, so this clears a flag left set by a different key held
            // earlier.
            longPressed = false;
            return true;
        }
        // B shares actionKeyImage with A, so pressing B while A is held replaces A's image.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            event.startTracking();
            if (longPressed) {
                actionKeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_circle_active
                        )
                );
                return true;
            }

            actionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_circle_active
                    )
            );
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
            event.startTracking();
            if (longPressed) {
                actionKeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_cross_active
                        )
                );
                return true;
            }

            actionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_cross_active
                    )
            );
            longPressed = false;
            return true;
        }

        // L1 and L2 key codes light their own images, separate from the trigger bars that the
        // motion path drives.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            event.startTracking();
            if (longPressed) {
                l1KeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_l1_active
                        )
                );
                return true;
            }

            l1KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_l1_active
                    )
            );
            longPressed = false;
            return true;
        }

        // An L2 key press lights l2KeyImage, while the LTRIGGER axis feeds ltTriggerBar on its
        // own. A pad that sends both updates both views.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            event.startTracking();
            if (longPressed) {
                l2KeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_l2_active
                        )
                );
                return true;
            }

            l2KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_l2_active
                    )
            );
            longPressed = false;
            return true;
        }

        // PlaystationTypeTwo.this is the same object as this here; the qualified form only makes a
        // difference inside inner classes.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            event.startTracking();
            if (longPressed) {
                psKeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                PlaystationTypeTwo.this,
                                R.drawable.ic_playstation_key_ps_active
                        )
                );
                return true;
            }

            psKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            PlaystationTypeTwo.this,
                            R.drawable.ic_playstation_key_ps_active
                    )
            );
            longPressed = false;
            return true;
        }


        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            event.startTracking();
            if (longPressed) {
                r1KeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_r1_active
                        )
                );
                return true;
            }

            r1KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_r1_active
                    )
            );
            longPressed = false;
            return true;
        }

        // Like L2, the R2 key code drives only its image; rtTriggerBar follows the RTRIGGER axis
        // in onGenericMotionEvent.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            event.startTracking();
            if (longPressed) {
                r2KeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_r2_active
                        )
                );
                return true;
            }

            r2KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_r2_active
                    )
            );
            longPressed = false;
            return true;
        }

        // SELECT lights the share image, and START below lights the option image.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            event.startTracking();
            if (longPressed) {
                shareKeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_share_active
                        )
                );
                return true;
            }

            shareKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_share_active
                    )
            );
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            event.startTracking();
            if (longPressed) {
                optionKeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_option_active
                        )
                );
                return true;
            }

            optionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_option_active
                    )
            );
            longPressed = false;
            return true;
        }


        // THUMBL and THUMBR are the stick presses, drawn on the L3 and R3 images.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            event.startTracking();
            if (longPressed) {
                l3KeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_l3_active
                        )
                );
                return true;
            }

            l3KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_l3_active
                    )
            );
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            event.startTracking();
            if (longPressed) {
                r3KeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_r3_active
                        )
                );
                return true;
            }

            r3KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_r3_active
                    )
            );
            longPressed = false;
            return true;
        }


        // X and Y light the square and triangle faces on the shared action image.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            event.startTracking();
            if (longPressed) {
                actionKeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_square_active
                        )
                );
                return true;
            }

            actionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_square_active
                    )
            );
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            event.startTracking();
            if (longPressed) {
                actionKeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_triangle_active
                        )
                );
                return true;
            }

            actionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_triangle_active
                    )
            );
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            event.startTracking();
            if (longPressed) {
                r2KeyImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_r1_active
                        )
                );
                return true;
            }

            r2KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_r1_active
                    )
            );
            longPressed = false;
            return true;
        }

        // D-pad key codes light the same dpadImage that the motion path draws on. A pad that sends
        // both kinds of events updates one image from two places, and whichever arrives last wins.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            event.startTracking();
            if (longPressed) {
                dpadImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_right_active
                        )
                );
                return true;
            }

            dpadImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_right_active
                    )
            );
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            event.startTracking();
            if (longPressed) {
                dpadImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_left_active
                        )
                );
                return true;
            }

            dpadImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_left_active
                    )
            );
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            event.startTracking();
            if (longPressed) {
                dpadImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_up_active
                        )
                );
                return true;
            }

            dpadImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_up_active
                    )
            );
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            event.startTracking();
            if (longPressed) {
                dpadImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_playstation_key_down_active
                        )
                );
                return true;
            }

            dpadImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_down_active
                    )
            );
            longPressed = false;
            return true;
        }

        // Passing unmapped codes to the superclass keeps the activity's default handling, such as
        // the Back key.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The framework calls this for keys whose down event was tracked and then held past the
     * long-press timeout. Each listed code only sets the shared flag and changes no image. The
     * flag then steers the repeated onKeyDown calls until onKeyUp clears it.
     */
    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // The list matches the key codes onKeyDown tracks, so every tracked key can reach this
        // point.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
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

        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            longPressed = true;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            longPressed = true;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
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

        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            longPressed = true;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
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

        // Other codes get the default long-press handling.
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Reverses onKeyDown for the same key codes. Each branch puts back an idle drawable, clears
     * the shared flag and consumes the event.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            // Any of the five action codes resets the shared action image to one idle drawable,
            // whatever face it was showing.
            actionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_action_idle
                    )
            );
            event.startTracking();
            // Cleared on the release of any mapped key, even if another key is still being held
            // long.
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            actionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_action_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_C) {
            actionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_action_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        // Each shoulder and system button returns to its own idle drawable, unlike the action
        // codes, which share one.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            l1KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_l1_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            l2KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_l2_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            psKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            PlaystationTypeTwo.this,
                            R.drawable.ic_playstation_key_ps_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            r1KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_r1_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            r2KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_r2_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        // The share and option images reset independently, since each has its own view.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            shareKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_share_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            optionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_option_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            l3KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_l3_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            r3KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_r3_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            actionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_action_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            actionKeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_action_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_Z) {
            r2KeyImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_r1_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        // All four D-pad directions release to the same idle image, which matches what IDLE and
        // CENTER draw in onGenericMotionEvent.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            dpadImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_dpad_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            dpadImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_dpad_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            dpadImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_dpad_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            dpadImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_playstation_key_dpad_idle
                    )
            );
            event.startTracking();
            longPressed = false;
            return true;
        }
        // Key ups for unmapped codes reach the superclass, so they keep default behaviour such as
        // finishing on Back.
        return super.onKeyUp(keyCode, event);
    }
}
