/*
 * Shows a connected gamepad's input on screen as a live test display. onCreate binds the views and
 * writes a connected controller's name; key callbacks then swap each button's image between a
 * pressed and an idle drawable, while joystick motion events move two stick images, print axis
 * values and fill two trigger bars. dispatchKeyEvent sees each key event first and prints its
 * code, then hands it on to onKeyDown, onKeyUp or onKeyLongPress. A single longPress flag is
 * shared by all buttons, and the trigger bars are refreshed on the main thread through a Handler,
 * posted from short-lived worker threads.
 */
package com.evviza.saturday.evogamepadtester;

import android.annotation.SuppressLint;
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
import java.util.List;
import java.util.Locale;

/**
 * Full-screen activity that keeps no model of the controller: every callback writes straight into
 * views bound once in onCreate, so those fields must be set before any input callback runs.
 */
public class UniversalMode extends AppCompatActivity
{
    /**
     * View references stay null until onCreate binds them; the input callbacks use them without
     * checks.
     */
    private TextView tvConnectionStatus, tvKeyPressed, tvAxisX, tvAxisY, tvAxisZ, tvAxisRZ, tvAxisLTrigger, tvAxisRTrigger;
    private ProgressBar   pbLeftTrigger, pbRightTrigger;
    private ImageView     ivLeftAnalogue, ivRightAnalogue, ivDpadUp, ivDpadDown, ivDpadLeft, ivDpadRight, ivDpadCenter, ivDpad;
    private ImageView     ivButtonA, ivButtonB, ivButtonC, ivButtonX, ivButtonY, ivButtonZ, ivButtonThumbL, ivButtonThumbR;
    private ImageView     ivButtonL1, ivButtonL2, ivButtonR1, ivButtonR2, ivButtonStart, ivButtonSelect, ivButtonMode;
    /**
     * Used only in onGenericMotionEvent to turn a motion event into one of Dpad's direction
     * values.
     */
    private final Dpad    mDpad      = new Dpad();
    /**
     * Created while the activity is constructed, so it posts to that thread's looper, the main
     * thread, which is where the trigger bars must be updated from.
     */
    private final Handler handler    = new Handler();
    /**
     * The newest trigger values (0..100). The trigger threads may post out of order, so each post
     * shows these rather than the values of its own event.
     */
    private float latestLTrigger, latestRTrigger;
    /**
     * One flag for all twenty handled keys, not one per key: onKeyLongPress sets it for any of
     * them and onKeyUp clears it for any of them.
     */
    private boolean       longPress  = false;

    /**
     * Binds views, hides the system bars and fills in the controller name; the order of the steps
     * below matters.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate must run first so the activity is set up before the layout is inflated.
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise every lookup below returns null.
        setContentView(R.layout.universal_mode);

        // Does not touch the bound views, so it can run before them; onWindowFocusChanged applies
        // the same flags again later.
        hideSystemUI();

        tvConnectionStatus  = findViewById(R.id.um_tv_connectionstatus);
        tvKeyPressed        = findViewById(R.id.um_tv_keydetails);
        // Layout ids are numbered by position in the layout and do not match the drawable numbers
        // used in the key handlers: for example button X is bound to um_iv_13 but draws um_04, and
        // L1 is bound to um_iv_4 but draws um_07.
        ivButtonA           = findViewById(R.id.um_iv_1);
        ivButtonB           = findViewById(R.id.um_iv_2);
        ivButtonC           = findViewById(R.id.um_iv_3);
        ivButtonX           = findViewById(R.id.um_iv_13);
        ivButtonY           = findViewById(R.id.um_iv_14);
        ivButtonZ           = findViewById(R.id.um_iv_15);
        ivButtonL1          = findViewById(R.id.um_iv_4);
        ivButtonL2          = findViewById(R.id.um_iv_5);
        ivButtonR1          = findViewById(R.id.um_iv_7);
        ivButtonR2          = findViewById(R.id.um_iv_8);
        ivButtonMode        = findViewById(R.id.um_iv_6);
        ivButtonStart       = findViewById(R.id.um_iv_10);
        ivButtonSelect      = findViewById(R.id.um_iv_9);
        ivButtonThumbL      = findViewById(R.id.um_iv_11);
        ivButtonThumbR      = findViewById(R.id.um_iv_12);
        ivDpadRight         = findViewById(R.id.um_iv_16);
        ivDpadLeft          = findViewById(R.id.um_iv_17);
        ivDpadUp            = findViewById(R.id.um_iv_18);
        ivDpadDown          = findViewById(R.id.um_iv_19);
        ivDpadCenter        = findViewById(R.id.um_iv_20);
        // This is the single d-pad image driven by motion events, separate from the five d-pad
        // views above that are driven by key events.
        ivDpad              = findViewById(R.id.um_iv_dpad_background);
        ivLeftAnalogue      = findViewById(R.id.um_iv_l);
        ivRightAnalogue     = findViewById(R.id.um_iv_r);
        tvAxisX             = findViewById(R.id.um_tv_axisx);
        tvAxisY             = findViewById(R.id.um_tv_axisy);
        tvAxisZ             = findViewById(R.id.um_tv_axisz);
        tvAxisRZ            = findViewById(R.id.um_tv_axisrz);
        tvAxisLTrigger      = findViewById(R.id.um_tv_axis_l_trigger);
        tvAxisRTrigger      = findViewById(R.id.um_tv_axis_r_trigger);
        pbLeftTrigger       = findViewById(R.id.progressBarLT);
        pbRightTrigger      = findViewById(R.id.progressBarRT);

        // views must be bound before the controller list writes to tvConnectionStatus
        getGameControllerIds();
    }

    /**
     * Scans every input device the system reports and writes a name into tvConnectionStatus for
     * each one that counts as a game controller. The id list is local, so only the text outlasts
     * the call. If no device matches, the text keeps whatever the layout set.
     */
    public void getGameControllerIds()
    {
        // collect the ids of connected game controllers and show their name
        List<Integer> gameControllerDeviceIds = new ArrayList<>();
        // Returns ids for all input devices, keyboards and touch screens included, so the source
        // check below does the filtering.
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int deviceId : deviceIds)
        {
            InputDevice dev = InputDevice.getDevice(deviceId);
            // The sources value is a bit mask; a device can report several sources at once, such
            // as keyboard plus gamepad.
            int sources = dev.getSources();
            String deviceName = dev.getName();

            // Verify that the device has gamepad buttons, control sticks, or both.
            if (((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)
                || ((sources & InputDevice.SOURCE_JOYSTICK)
                == InputDevice.SOURCE_JOYSTICK)) {
                // This device is a game controller. Store its device ID.
                if (!gameControllerDeviceIds.contains(deviceId)) {
                    // The contains check keeps each id once even if getDeviceIds lists it twice,
                    // so its name is written only once.
                    gameControllerDeviceIds.add(deviceId);
                    // Each match overwrites the text, so with two controllers the second name
                    // replaces the first and the last match found is the one shown.
                    tvConnectionStatus.setText(getString(R.string.connected_devices, deviceName));
                }
            }
        }
    }

    /**
     * Called only for keys whose down event called startTracking and was held long enough.
     * Returning true consumes the long press, and the only effect is to raise the shared longPress
     * flag.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event)
    {
        // The twenty key codes checked here are the same twenty that onKeyDown and onKeyUp handle;
        // any other key falls through to super.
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

        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            longPress = true;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            longPress = true;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            longPress = true;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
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

        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            longPress = true;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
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

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            longPress = true;
            return true;
        }

        // Keys not listed above keep the framework's default long-press handling.
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Each of the twenty handled keys starts long-press tracking and shows its pressed image.
     * While a key is held, repeated down events run the same branch again and set the same image.
     * Keys not handled here go to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        //button 1
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A)
        {
            // Without startTracking on the down event, onKeyLongPress would never be called for
            // this key.
            event.startTracking();

            // Both branches show the same pressed image, so what is drawn does not depend on
            // longPress; the else branch only writes false to a flag that is already false.
            if (longPress)
            {
                ivButtonA.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_01_foreground));
            }
            else
            {
                ivButtonA.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_01_foreground));
                longPress = false;
            }

            // Returning true marks the event as consumed, so super.onKeyDown is not reached for
            // this key.
            return true;
        }

        //button 2
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_02_foreground));
            }
            else
            {
                ivButtonB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_02_foreground));
                longPress = false;
            }

            return true;
        }

        //button 3
        if (keyCode == KeyEvent.KEYCODE_BUTTON_C)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonC.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_03_foreground));
            }
            else
            {
                ivButtonC.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_03_foreground));
                longPress = false;
            }

            return true;
        }

        //button x
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonX.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_04_foreground));
            }
            else
            {
                ivButtonX.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_04_foreground));
                longPress = false;
            }

            return true;
        }

        //button y
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonY.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_05_foreground));
            }
            else
            {
                ivButtonY.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_05_foreground));
                longPress = false;
            }

            return true;
        }

        //button z
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Z)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonZ.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_06_foreground));
            }
            else
            {
                ivButtonZ.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_06_foreground));
                longPress = false;
            }

            return true;
        }

        //L1
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonL1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_07_foreground));
            }
            else
            {
                ivButtonL1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_07_foreground));
                longPress = false;
            }

            return true;
        }

        //L2
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonL2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_08_foreground));
            }
            else
            {
                ivButtonL2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_08_foreground));
                longPress = false;
            }

            return true;
        }

        //R1
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonR1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_09_foreground));
            }
            else
            {
                ivButtonR1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_09_foreground));
                longPress = false;
            }

            return true;
        }

        //R2
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_10_foreground));
            }
            else
            {
                ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_10_foreground));
                longPress = false;
            }

            return true;
        }

        //button mode
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonMode.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_11_foreground));
            }
            else
            {
                ivButtonMode.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_11_foreground));
                longPress = false;
            }

            return true;
        }

        //button select
        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonSelect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_12_foreground));
            }
            else
            {
                ivButtonSelect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_12_foreground));
                longPress = false;
            }

            return true;
        }

        //button start
        if (keyCode == KeyEvent.KEYCODE_BUTTON_START)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonStart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_13_foreground));
            }
            else
            {
                ivButtonStart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_13_foreground));
                longPress = false;
            }

            return true;
        }

        //thumbleft
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonThumbL.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_14_foreground));
            }
            else
            {
                ivButtonThumbL.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_14_foreground));
                longPress = false;
            }

            return true;
        }

        //thumbright
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR)
        {
            event.startTracking();

            if (longPress)
            {
                ivButtonThumbR.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_15_foreground));
            }
            else
            {
                ivButtonThumbR.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_15_foreground));
                longPress = false;
            }

            return true;
        }

        // right DPad
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        {
            event.startTracking();

            if (longPress)
            {
                ivDpadRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_16_foreground));
            }
            else
            {
                ivDpadRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_16_foreground));
                longPress = false;
            }

            return true;
        }

        // left DPad
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        {
            event.startTracking();

            if (longPress)
            {
                ivDpadLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_17_foreground));
            }
            else
            {
                ivDpadLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_17_foreground));
                longPress = false;
            }

            return true;
        }

        // up DPad
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
        {
            event.startTracking();

            if (longPress)
            {
                ivDpadUp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_18_foreground));
            }
            else
            {
                ivDpadUp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_18_foreground));
                longPress = false;
            }

            return true;
        }

        // down DPad
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
        {
            event.startTracking();

            if (longPress)
            {
                ivDpadDown.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_19_foreground));
            }
            else
            {
                ivDpadDown.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_19_foreground));
                longPress = false;
            }

            return true;
        }

        // center DPad
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
        {
            event.startTracking();

            if (longPress)
            {
                ivDpadCenter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_20_foreground));
            }
            else
            {
                ivDpadCenter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_20_foreground));
                longPress = false;
            }

            return true;
        }

        // Keys outside the handled set, such as BACK or volume, keep their normal behaviour.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each of the twenty handled keys puts its idle background image back and clears the shared
     * longPress flag. That means releasing any one key clears the flag for every key still held.
     * Other keys go to super.onKeyUp.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        //button 1
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A)
        {
            // um_01_background is the idle image paired with um_01_foreground in onKeyDown; each
            // key uses its own numbered foreground and background pair.
            ivButtonA.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_01_background));
            event.startTracking();
            longPress = false;
            // Consuming the up event keeps super.onKeyUp from acting on a key whose down event was
            // also consumed.
            return true;
        }

        //button 2
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B)
        {
            ivButtonB.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_02_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //button 3
        if (keyCode == KeyEvent.KEYCODE_BUTTON_C)
        {
            ivButtonC.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_03_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //button x
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X)
        {
            ivButtonX.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_04_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //button y
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y)
        {
            ivButtonY.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_05_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //button z
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Z)
        {
            ivButtonZ.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_06_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //L1
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1)
        {
            ivButtonL1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_07_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //L2
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2)
        {
            ivButtonL2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_08_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //R1
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1)
        {
            ivButtonR1.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_09_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //R2
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2)
        {
            ivButtonR2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_10_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        // button mode
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE)
        {
            ivButtonMode.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_11_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //button select
        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT)
        {
            ivButtonSelect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_12_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //button start
        if (keyCode == KeyEvent.KEYCODE_BUTTON_START)
        {
            ivButtonStart.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_13_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //thumbleft
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL)
        {
            ivButtonThumbL.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_14_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        //thumbright
        if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR)
        {
            ivButtonThumbR.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_15_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        // right DPad
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        {
            ivDpadRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_16_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        // left DPad
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        {
            ivDpadLeft.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_17_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        // up DPad
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
        {
            ivDpadUp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_18_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        // down DPad
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
        {
            ivDpadDown.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_19_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        // center DPad
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
        {
            ivDpadCenter.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_20_background));
            event.startTracking();
            longPress = false;
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Handles only joystick move events; everything else, such as touch or mouse motion, goes to
     * super. One event carries every axis at once, so sticks, triggers and the motion d-pad are
     * all refreshed from the same sample.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        if (((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) &&
            event.getAction() == MotionEvent.ACTION_MOVE)
        {
            // Initial positions of the circles
            float initialLeftCircleX = ivLeftAnalogue.getLeft() ;
            float initialLeftCircleY = ivLeftAnalogue.getTop() ;
            float initialRightCircleX = ivRightAnalogue.getLeft() ;
            float initialRightCircleY = ivRightAnalogue.getTop() ;

            // Movement factors for the left circle along the x and y axes
            float orbDirectionLx = event.getAxisValue(MotionEvent.AXIS_X);
            float orbDirectionLy = event.getAxisValue(MotionEvent.AXIS_Y);

            // Movement factors for the right circle along the z and rz axes
            float orbDirectionRx = event.getAxisValue(MotionEvent.AXIS_Z);
            float orbDirectionRy = event.getAxisValue(MotionEvent.AXIS_RZ);

            // Values of the left and right trigger axes
            float orbDirectionL1 = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
            // Trigger axes run from 0 (released) to 1 (fully pressed).
            float orbDirectionR1 = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);

            // Two decimals in the default locale, so 0.5 shows as 0.50, or as 0,50 where the
            // locale uses a decimal comma.
            tvAxisX.setText(getString(R.string.analog_axis_x, String.format(Locale.getDefault(), "%.2f", orbDirectionLx)));
            tvAxisY.setText(getString(R.string.analog_axis_y, String.format(Locale.getDefault(), "%.2f", orbDirectionLy)));
            tvAxisZ.setText(getString(R.string.analog_axis_z, String.format(Locale.getDefault(), "%.2f", orbDirectionRx)));
            tvAxisRZ.setText(getString(R.string.analog_axis_rz, String.format(Locale.getDefault(), "%.2f", orbDirectionRy)));
            // The trigger values are passed unformatted, so how they appear depends on the format
            // in the string resource.
            tvAxisLTrigger.setText(getString(R.string.analog_axis_l_trigger, orbDirectionL1));
            tvAxisRTrigger.setText(getString(R.string.analog_axis_r_trigger, orbDirectionR1));

            // Update the positions of the left circle based on the joystick movement
            float circleLx = initialLeftCircleX + orbDirectionLx * 50f; // Adjusted range
            float circleLy = initialLeftCircleY + orbDirectionLy * 50f; // Adjusted range
            ivLeftAnalogue.setX(circleLx);
            ivLeftAnalogue.setY(circleLy);

            // Update the positions of the right circle based on the joystick movement
            float circleRx = initialRightCircleX + orbDirectionRx * 50f; // Adjusted range
            float circleRy = initialRightCircleY + orbDirectionRy * 50f; // Adjusted range
            ivRightAnalogue.setX(circleRx);
            ivRightAnalogue.setY(circleRy);

            // Scales 0..1 to the 0..100 range used by the progress bars, so a trigger at 0.37
            // gives 37.
            float finalAxisLTrigger = orbDirectionL1 * 100f;
            float finalAxisRTrigger = orbDirectionR1 * 100f;

            // A new worker thread starts for every move event. The posted block runs on the main
            // thread through handler and shows the newest values. The 100 ms sleep holds only the
            // worker thread and does not delay the bar update.
            latestLTrigger = finalAxisLTrigger;
            latestRTrigger = finalAxisRTrigger;
            Runnable task = new Runnable() {
                public void run() {
                    // Update progress bars on the main thread
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The int cast drops the fraction, so 42.9 shows as 42.
                            pbLeftTrigger.setProgress((int) latestLTrigger);
                            pbRightTrigger.setProgress((int) latestRTrigger);
                        }
                    });

                    // Sleep for 100 ms
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt only prints the stack trace; the thread then ends, as it
                        // would after a normal sleep.
                        e.printStackTrace();
                    }
                }
            };

            // Start the thread
            new Thread(task).start();

            // Reads pointer 0, the same sample as getAxisValue above. At exactly 0 or 1 the bar is
            // set at once on the main thread instead of waiting for the posted update, which later
            // writes the same value because the latest fields then hold 0 or 100.
            if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0) == 0) {
                pbLeftTrigger.setProgress(0);
            }

            if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0) == 0) {
                pbRightTrigger.setProgress(0);
            }

            if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER, 0) == 1) {
                pbLeftTrigger.setProgress(100);
            }

            if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER, 0) == 1) {
                pbRightTrigger.setProgress(100);
            }

            // The reset needs both axes at exactly 0; a stick resting on just one axis keeps its
            // offset. When it fires, it replaces the "0.00" texts set above with the default
            // strings.
            if (event.getAxisValue(MotionEvent.AXIS_X, 0) == 0f
                && event.getAxisValue(MotionEvent.AXIS_Y, 0) == 0f)
            {
             // Resetting to the layout position is the same as an offset of zero, as worked out
             // from getLeft and getTop above.
             ivLeftAnalogue.setX(initialLeftCircleX);
             ivLeftAnalogue.setY(initialLeftCircleY);
             tvAxisX.setText(getString(R.string.default_axis_x_value));
             tvAxisY.setText(getString(R.string.default_axis_y_value));
            }

            // The right stick follows the same both-axes-zero rule, using Z and RZ.
            if (event.getAxisValue(MotionEvent.AXIS_Z, 0) == 0f
                && event.getAxisValue(MotionEvent.AXIS_RZ, 0) == 0f)
            {
             ivRightAnalogue.setX(initialRightCircleX);
             ivRightAnalogue.setY(initialRightCircleY);
             tvAxisZ.setText(getString(R.string.default_axis_z_value));
             tvAxisRZ.setText(getString(R.string.default_axis_rz_value));
            }

            // Check if the input device is a DPad and if the DPad is being
            // pressed.
            if (Dpad.isDpadDevice(event)) {

                // A value that is none of Dpad's directions leaves the image and text unchanged. A
                // release (IDLE) restores only the image, so tvKeyPressed keeps showing the last
                // direction.
                int press = mDpad.getDirectionPressed(event);

                // Only UP, DOWN, LEFT, RIGHT and CENTER change tvKeyPressed; CENTER uses the same
                // background image as IDLE, so only the text tells them apart.
                if (press == Dpad.UP) {
                    // up
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_dpad_up));
                    tvKeyPressed.setText(R.string.dpad_up);
                } else if (press == Dpad.LEFT) {
                    // left
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_dpad_left));
                    tvKeyPressed.setText(R.string.dpad_left);
                } else if (press == Dpad.RIGHT) {
                    // right
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_dpad_right));
                    tvKeyPressed.setText(R.string.dpad_right);
                } else if (press == Dpad.DOWN) {
                    // down
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_dpad_down));
                    tvKeyPressed.setText(R.string.dpad_down);
                } else if (press == Dpad.CENTER) {
                    // center
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_dpad_background));
                    tvKeyPressed.setText(R.string.dpad_center);
                } else if (press == Dpad.IDLE) {
                    // released
                    ivDpad.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.um_dpad_background));
                }
            }
            // Returning true for every joystick move event means super never sees them, even when
            // nothing on screen changed.
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Runs for every key event, down and up, before super passes it on to onKeyDown, onKeyUp or
     * onKeyLongPress. The code is therefore shown even for keys those handlers ignore.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Logs the numeric key code under the tag "key pressed", for releases as well as presses.
        Log.i("key pressed", String.valueOf(event.getKeyCode()));
        // Passes the raw key code into the string resource, for example 96 for KEYCODE_BUTTON_A;
        // the text is replaced on every event, so it shows the most recent one.
        tvKeyPressed.setText(getString(R.string.last_key_pressed, event.getKeyCode()));

        // Skipping super here would stop every key callback above from running.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Regaining focus, for example after a dialog or the notification shade, may leave the system
     * bars visible, so the flags are applied again each time focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Called from onCreate and on each focus gain; it changes only the window's decor view flags
     * and no activity state.
     */
    private void hideSystemUI() {
        // Enables sticky immersive mode.
        View decorView = getWindow().getDecorView();
        // The flags are combined with bitwise OR and applied as one set, which replaces any
        // visibility flags set earlier on the decor view.
        decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide navigation bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // Hide status bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
