/*
 * Robolectric tests that open each of the four controller screens with PadInput.open and drive
 * them like a controller. Each test checks full-screen mode and a connection text naming
 * TestHost.CONTROLLER_NAME, then one button's press, hold and release, then a single motion event
 * carrying both sticks, both triggers and a hat direction, and last an axis-free move that must
 * return everything to rest. Trigger bars are read both before and after later work runs, since
 * part of their update arrives later.
 */
package com.evviza.saturday.evogamepadtester;

import static android.view.KeyEvent.KEYCODE_BUTTON_A;
import static android.view.KeyEvent.KEYCODE_BUTTON_B;
import static android.view.KeyEvent.KEYCODE_BUTTON_L1;
import static android.view.MotionEvent.AXIS_HAT_X;
import static android.view.MotionEvent.AXIS_HAT_Y;
import static android.view.MotionEvent.AXIS_LTRIGGER;
import static android.view.MotionEvent.AXIS_RTRIGGER;
import static android.view.MotionEvent.AXIS_RZ;
import static android.view.MotionEvent.AXIS_X;
import static android.view.MotionEvent.AXIS_Y;
import static android.view.MotionEvent.AXIS_Z;
import static com.evviza.saturday.evogamepadtester.PadInput.bars;
import static com.evviza.saturday.evogamepadtester.PadInput.hold;
import static com.evviza.saturday.evogamepadtester.PadInput.isFullScreen;
import static com.evviza.saturday.evogamepadtester.PadInput.move;
import static com.evviza.saturday.evogamepadtester.PadInput.offset;
import static com.evviza.saturday.evogamepadtester.PadInput.open;
import static com.evviza.saturday.evogamepadtester.PadInput.press;
import static com.evviza.saturday.evogamepadtester.PadInput.release;
import static com.evviza.saturday.evogamepadtester.PadInput.shown;
import static com.evviza.saturday.evogamepadtester.PadInput.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evviza.saturday.evogamepadtester.controller.AndroidGamePad;
import com.evviza.saturday.evogamepadtester.controller.PlaystationTypeOne;
import com.evviza.saturday.evogamepadtester.controller.PlaystationTypeTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The four screens Home's test cards open, each driven with a controller's keys and axes. */
@RunWith(RobolectricTestRunner.class)
public class ControllerScreensTest {
    private static final String CONNECTED = "Connected: " + TestHost.CONTROLLER_NAME;
    private static final int LT = R.id.pb_android_gamepad_trigger_lt;
    private static final int RT = R.id.pb_android_gamepad_trigger_rt;
    private static final int PS_LT = R.id.pb_playstation_gamepad_trigger_lt;
    private static final int PS_RT = R.id.pb_playstation_gamepad_trigger_rt;

    /**
     * Advances the paused main looper by 100 ms of virtual time, running anything posted with a
     * delay within that window, such as these screens' trigger update.
     */
    private static void after100ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void androidGamePad() throws Exception {
        AndroidGamePad s = open(AndroidGamePad.class);
        assertTrue(isFullScreen(s));
        assertEquals(CONNECTED, text(s, R.id.tv_android_gamepad_connection_status));

        press(s, KEYCODE_BUTTON_A);
        assertEquals(R.drawable.ic_android_key_a_active, shown(s, R.id.iv_android_gamepad_key_a));
        // KEYCODE_BUTTON_A is 96, so the status text carries the raw key code.
        assertEquals("Last key pressed: 96", text(s, R.id.tv_android_gamepad_key_status));
        hold(s, KEYCODE_BUTTON_A);
        // hold must set the screen's public longPressed flag, and the release after it must clear
        // it.
        assertTrue(s.longPressed);
        assertTrue(release(s, KEYCODE_BUTTON_A));
        assertFalse(s.longPressed);
        assertEquals(R.drawable.ic_android_key_a_idle, shown(s, R.id.iv_android_gamepad_key_a));

        move(s, AXIS_X, .5f, AXIS_Y, -.4f, AXIS_Z, -1, AXIS_RZ, .2f, AXIS_LTRIGGER, .5f, AXIS_RTRIGGER, 1,
                AXIS_HAT_X, -1);
        // Stick offsets are axis values times 50: left from AXIS_X and AXIS_Y (0.5 gives 25, -0.4
        // gives -20), right from AXIS_Z and AXIS_RZ (-1 gives -50, 0.2 gives 10).
        assertArrayEquals(new float[] {25, -20}, offset(s, R.id.iv_android_gamepad_analog_l), 1e-3f);
        assertArrayEquals(new float[] {-50, 10}, offset(s, R.id.iv_android_gamepad_analog_r), 1e-3f);
        // AXIS_HAT_X at -1 is the left direction, shown both as the active image and in the status
        // text.
        assertEquals(R.drawable.ic_android_key_left_active, shown(s, R.id.iv_android_gamepad_dpad));
        assertEquals("D-pad: left", text(s, R.id.tv_android_gamepad_key_status));
        // On every screen the trigger at exactly 1 reads 100 at once while the fractional one
        // still reads 0; here 0.5 appears as 50 only after the 100 ms step.
        assertArrayEquals(new int[] {0, 100}, bars(s, LT, RT));
        after100ms();
        assertArrayEquals(new int[] {50, 100}, bars(s, LT, RT));

        move(s);
        // An axis-free move resets bars, sticks and D-pad immediately, without advancing the
        // looper.
        assertArrayEquals(new int[] {0, 0}, bars(s, LT, RT));
        assertArrayEquals(new float[] {0, 0}, offset(s, R.id.iv_android_gamepad_analog_l), 1e-3f);
        assertEquals(R.drawable.ic_android_key_dpad_idle, shown(s, R.id.iv_android_gamepad_dpad));
    }

    @Test
    public void playstationTypeOne() throws Exception {
        PlaystationTypeOne s = open(PlaystationTypeOne.class);
        assertTrue(isFullScreen(s));
        assertEquals(CONNECTED, text(s, R.id.tv_playstation_gamepad_connection_status));

        press(s, KEYCODE_BUTTON_B); // 97 lights the cross on this screen
        assertEquals(R.drawable.ic_playstation_key_cross_active,
                shown(s, R.id.iv_playstation_gamepad_key_action));
        // KEYCODE_BUTTON_B is 97, reported as the raw code as on the other screens.
        assertEquals("Last key pressed: 97", text(s, R.id.tv_playstation_gamepad_key_status));
        hold(s, KEYCODE_BUTTON_B);
        assertTrue(s.longPressed);
        assertTrue(release(s, KEYCODE_BUTTON_B));
        assertFalse(s.longPressed);
        assertEquals(R.drawable.ic_playstation_key_action_idle,
                shown(s, R.id.iv_playstation_gamepad_key_action));

        move(s, AXIS_X, -1, AXIS_Y, .6f, AXIS_Z, .4f, AXIS_RZ, -.8f, AXIS_LTRIGGER, 1, AXIS_RTRIGGER, .25f,
                AXIS_HAT_Y, -1);
        // Same factor of 50: X -1 gives -50 and Y 0.6 gives 30 on the left; Z 0.4 gives 20 and RZ
        // -0.8 gives -40 on the right.
        assertArrayEquals(new float[] {-50, 30}, offset(s, R.id.iv_playstation_gamepad_analog_l), 1e-3f);
        assertArrayEquals(new float[] {20, -40}, offset(s, R.id.iv_playstation_gamepad_analog_r), 1e-3f);
        // AXIS_HAT_Y at -1 is up.
        assertEquals(R.drawable.ic_playstation_key_up_active, shown(s, R.id.iv_playstation_gamepad_dpad));
        assertEquals("D-pad: up", text(s, R.id.tv_playstation_gamepad_key_status));
        // Here the left trigger is the one at 1, so it reads 100 at once and the right's 0.25
        // shows as 25 only after the delay.
        assertArrayEquals(new int[] {100, 0}, bars(s, PS_LT, PS_RT));
        after100ms();
        assertArrayEquals(new int[] {100, 25}, bars(s, PS_LT, PS_RT));

        move(s);
        assertArrayEquals(new int[] {0, 0}, bars(s, PS_LT, PS_RT));
        assertArrayEquals(new float[] {0, 0}, offset(s, R.id.iv_playstation_gamepad_analog_r), 1e-3f);
        assertEquals(R.drawable.ic_playstation_key_dpad_idle, shown(s, R.id.iv_playstation_gamepad_dpad));
    }

    @Test
    public void playstationTypeTwo() throws Exception {
        PlaystationTypeTwo s = open(PlaystationTypeTwo.class);
        assertTrue(isFullScreen(s));
        assertEquals(CONNECTED, text(s, R.id.tv_playstation_gamepad_connection_status));

        press(s, KEYCODE_BUTTON_L1);
        assertEquals(R.drawable.ic_playstation_key_l1_active, shown(s, R.id.iv_playstation_gamepad_key_l1));
        // KEYCODE_BUTTON_L1 is 102.
        assertEquals("Last key pressed: 102", text(s, R.id.tv_playstation_gamepad_key_status));
        hold(s, KEYCODE_BUTTON_L1);
        assertTrue(s.longPressed);
        assertTrue(release(s, KEYCODE_BUTTON_L1));
        assertFalse(s.longPressed);
        assertEquals(R.drawable.ic_playstation_key_l1_idle, shown(s, R.id.iv_playstation_gamepad_key_l1));

        move(s, AXIS_X, .2f, AXIS_Y, 1, AXIS_Z, -.6f, AXIS_RZ, .5f, AXIS_LTRIGGER, .75f, AXIS_RTRIGGER, 1,
                AXIS_HAT_X, 1);
        // X 0.2 gives 10 and Y 1 gives 50 on the left; Z -0.6 gives -30 and RZ 0.5 gives 25 on the
        // right.
        assertArrayEquals(new float[] {10, 50}, offset(s, R.id.iv_playstation_gamepad_analog_l), 1e-3f);
        assertArrayEquals(new float[] {-30, 25}, offset(s, R.id.iv_playstation_gamepad_analog_r), 1e-3f);
        assertEquals(R.drawable.ic_playstation_key_right_active, shown(s, R.id.iv_playstation_gamepad_dpad));
        assertEquals("D-pad: right", text(s, R.id.tv_playstation_gamepad_key_status));
        assertArrayEquals(new int[] {0, 100}, bars(s, PS_LT, PS_RT));
        after100ms();
        // Left 0.75 arrives as 75 after the delay; the right at 1 was already 100.
        assertArrayEquals(new int[] {75, 100}, bars(s, PS_LT, PS_RT));

        move(s);
        assertArrayEquals(new int[] {0, 0}, bars(s, PS_LT, PS_RT));
        assertArrayEquals(new float[] {0, 0}, offset(s, R.id.iv_playstation_gamepad_analog_l), 1e-3f);
        assertEquals(R.drawable.ic_playstation_key_dpad_idle, shown(s, R.id.iv_playstation_gamepad_dpad));
    }

    @Test
    public void universalMode() throws Exception {
        UniversalMode s = open(UniversalMode.class);
        assertTrue(isFullScreen(s));
        assertEquals(CONNECTED, text(s, R.id.um_tv_connectionstatus));

        press(s, KEYCODE_BUTTON_B);
        // Key 97 swaps image 2 to its foreground drawable and the release restores its background;
        // longPressed is not checked on this screen.
        assertEquals(R.drawable.um_02_foreground, shown(s, R.id.um_iv_2));
        assertEquals("Last key pressed: 97", text(s, R.id.um_tv_keydetails));
        hold(s, KEYCODE_BUTTON_B);
        assertTrue(release(s, KEYCODE_BUTTON_B));
        assertEquals(R.drawable.um_02_background, shown(s, R.id.um_iv_2));

        move(s, AXIS_X, -.3f, AXIS_Y, -1, AXIS_Z, 1, AXIS_RZ, -.2f, AXIS_LTRIGGER, .375f, AXIS_RTRIGGER, 1,
                AXIS_HAT_Y, 1);
        // X -0.3 gives -15 and Y -1 gives -50 on the left; Z 1 gives 50 and RZ -0.2 gives -10 on
        // the right.
        assertArrayEquals(new float[] {-15, -50}, offset(s, R.id.um_iv_l), 1e-3f);
        assertArrayEquals(new float[] {50, -10}, offset(s, R.id.um_iv_r), 1e-3f);
        // AXIS_HAT_Y at 1 is down, shown by swapping the D-pad background image.
        assertEquals(R.drawable.um_dpad_down, shown(s, R.id.um_iv_dpad_background));
        assertEquals("D-pad: down", text(s, R.id.um_tv_keydetails));
        // Only the right bar, at 1, is checked before settling; the left is read only afterwards.
        assertEquals(100, bars(s, R.id.progressBarLT, R.id.progressBarRT)[1]);
        TestHost.settle(); // the bars' update comes from a background thread
        // 0.375 times 100 is 37.5, which the screen shows as 37.
        assertArrayEquals(new int[] {37, 100}, bars(s, R.id.progressBarLT, R.id.progressBarRT));

        move(s);
        assertArrayEquals(new int[] {0, 0}, bars(s, R.id.progressBarLT, R.id.progressBarRT));
        assertArrayEquals(new float[] {0, 0}, offset(s, R.id.um_iv_l), 1e-3f);
        // The neutral hat restores the plain D-pad background.
        assertEquals(R.drawable.um_dpad_background, shown(s, R.id.um_iv_dpad_background));
    }
}
