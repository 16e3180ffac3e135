/*
 * Drives screens from the app's other versions through the PadInput helpers. The three per-screen
 * tests open a screen with the test controller plugged in and press, hold and release one button.
 * They then send joystick moves and check stick offsets, D-pad state, trigger bars and texts, and
 * end with an all-zero move to bring the screen back to rest. Every stick expectation uses 50
 * pixels per full deflection, so an axis value of .5 moves a stick 25 pixels.
 */
package com.evviza.saturday.evogamepadtester;

import static android.view.KeyEvent.KEYCODE_BUTTON_MODE;
import static android.view.KeyEvent.KEYCODE_BUTTON_X;
import static android.view.KeyEvent.KEYCODE_BUTTON_Y;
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

import android.app.Activity;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.InputDeviceBuilder;

/** The screens of other app versions that have no route, opened and driven the same way. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {
    /**
     * The status text each screen is expected to show once it finds the test controller named by
     * TestHost.
     */
    private static final String CONNECTED = "Connected: " + TestHost.CONTROLLER_NAME;

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden.
     */
    private static boolean visible(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void gamePadActivity() throws Exception {
        GamePadActivity s = open(GamePadActivity.class);
        // This version's code hides no bars: its full-screen theme does.
        assertTrue((s.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(CONNECTED, text(s, R.id.connectionStatus));

        press(s, KEYCODE_BUTTON_X);
        assertTrue(visible(s, R.id.x_on));
        // hold sends a long-press repeat. release returning true means the screen claimed that
        // hold as a long press, and the on image must hide again once the key goes up.
        hold(s, KEYCODE_BUTTON_X);
        assertTrue(release(s, KEYCODE_BUTTON_X));
        assertFalse(visible(s, R.id.x_on));
        assertEquals("KeyPressed = BUTTON_X", text(s, R.id.keyvalue));

        // Left stick X .5 and Y -1 should draw l_on 25 right and 50 up from l_off. Right stick Z
        // -.5 and RZ .25 give 25 left and 12.5 down, and hat X -1 is the D-pad's left.
        move(s, AXIS_X, .5f, AXIS_Y, -1, AXIS_Z, -.5f, AXIS_RZ, .25f, AXIS_HAT_X, -1);
        assertTrue(visible(s, R.id.l_on) && visible(s, R.id.r_on));
        assertArrayEquals(new float[] {25, -50}, offset(s, R.id.l_on, R.id.l_off), 1e-3f);
        assertArrayEquals(new float[] {-25, 12.5f}, offset(s, R.id.r_on, R.id.r_off), 1e-3f);
        assertTrue(visible(s, R.id.left_on));
        assertEquals("KeyPressed = DPAD_LEFT", text(s, R.id.keyvalue));

        // A move with no pairs sets every axis to 0, so the left stick shows its rest image and
        // the left D-pad marker hides.
        move(s);
        assertTrue(visible(s, R.id.l_off) && !visible(s, R.id.l_on));
        assertFalse(visible(s, R.id.left_on));
    }

    @Test
    public void gamePadActivityReadsEachMoveWithTheDeviceThatSentIt() throws Exception {
        // A keyboard enumerated after the gamepad: the sticks still read the gamepad's axis ranges.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager.class)).addInputDevice(
                InputDeviceBuilder.newBuilder().setId(TestHost.CONTROLLER_ID + 1).setName("Keyboard")
                        .setSources(InputDevice.SOURCE_KEYBOARD).build());
        GamePadActivity s = open(GamePadActivity.class);
        // X .5 and Y -.5 give 25 pixels each way, the same scale as with the gamepad alone.
        move(s, AXIS_X, .5f, AXIS_Y, -.5f);
        assertArrayEquals(new float[] {25, -25}, offset(s, R.id.l_on, R.id.l_off), 1e-3f);

        // A move that carries no historical samples is drawn from its current one.
        MotionEvent batched = PadInput.joystick(AXIS_X, -.5f, AXIS_Y, .25f, AXIS_RZ, .5f);
        // obtainNoHistory copies only the newest sample and drops the historical one that joystick
        // batches in. The copy names no device, so the next line gives it the controller's.
        MotionEvent current = MotionEvent.obtainNoHistory(batched);
        shadowOf(current).setDevice(batched.getDevice());
        s.dispatchGenericMotionEvent(current);
        // Expect X -.5 to give -25 and Y .25 to give 12.5 on the left stick. The right stick stays
        // at 0 across because Z was not set, and RZ .5 puts it 25 down.
        assertArrayEquals(new float[] {-25, 12.5f}, offset(s, R.id.l_on, R.id.l_off), 1e-3f);
        assertArrayEquals(new float[] {0, 25}, offset(s, R.id.r_on, R.id.r_off), 1e-3f);
        assertEquals("AXIS_X -0.5", text(s, R.id.analogx));
        assertEquals("AXIS_RZ 0.5", text(s, R.id.analogrz));
        // Both events come from MotionEvent's pool, so each is recycled after use.
        batched.recycle();
        current.recycle();
    }

    @Test
    public void androidGamePad() throws Exception {
        AndroidGamePad s = open(AndroidGamePad.class);
        // Unlike GamePadActivity, these screens are expected to set the sticky immersive flags on
        // their decor view.
        assertTrue(isFullScreen(s));
        assertEquals(CONNECTED, text(s, R.id.ag_tv_connection_status));

        press(s, KEYCODE_BUTTON_Y);
        assertEquals(R.drawable.ag_y_foreground, shown(s, R.id.ag_iv_y));
        // 100 is the platform's key code for BUTTON_Y.
        assertEquals("Last key pressed: 100", text(s, R.id.ag_tv_keydetails));
        hold(s, KEYCODE_BUTTON_Y);
        assertTrue(release(s, KEYCODE_BUTTON_Y));
        assertEquals(R.drawable.ag_y_background, shown(s, R.id.ag_iv_y));

        move(s, AXIS_X, -.5f, AXIS_Y, .5f, AXIS_Z, .25f, AXIS_RZ, 1, AXIS_LTRIGGER, 1, AXIS_RTRIGGER, .625f,
                AXIS_HAT_Y, -1);
        // X -.5 and Y .5 give {-25, 25}, Z .25 and RZ 1 give {12.5, 50}, and HAT_Y -1 is up on the
        // D-pad.
        assertArrayEquals(new float[] {-25, 25}, offset(s, R.id.ag_iv_l), 1e-3f);
        assertArrayEquals(new float[] {12.5f, 50}, offset(s, R.id.ag_iv_r), 1e-3f);
        assertEquals(R.drawable.ag_dpad_up, shown(s, R.id.ag_iv_dpad_background));
        assertEquals("D-pad: up", text(s, R.id.ag_tv_keydetails));
        // Before settling, only the left bar at full trigger is checked. The right bar is read
        // after the main looper has run the posted update.
        assertEquals(100, bars(s, R.id.ag_pb_lt, R.id.ag_pb_rt)[0]);
        TestHost.settle(); // the bars' update comes from a background thread
        // The right trigger at .625 is expected as 62, so the progress is the value times 100 with
        // the fraction dropped.
        assertArrayEquals(new int[] {100, 62}, bars(s, R.id.ag_pb_lt, R.id.ag_pb_rt));

        move(s);
        assertArrayEquals(new int[] {0, 0}, bars(s, R.id.ag_pb_lt, R.id.ag_pb_rt));
        assertArrayEquals(new float[] {0, 0}, offset(s, R.id.ag_iv_r), 1e-3f);
        assertEquals(R.drawable.ag_dpad_background, shown(s, R.id.ag_iv_dpad_background));
    }

    @Test
    public void playstationTypeTwo() throws Exception {
        PlaystationTypeTwo s = open(PlaystationTypeTwo.class);
        assertTrue(isFullScreen(s));
        assertEquals(CONNECTED, text(s, R.id.ps_connection_status));

        press(s, KEYCODE_BUTTON_MODE);
        assertEquals(R.drawable.ps_ps_foreground, shown(s, R.id.ps_ps_background));
        // 110 is the platform's key code for BUTTON_MODE.
        assertEquals("Last key pressed: 110", text(s, R.id.ps_key_details));
        hold(s, KEYCODE_BUTTON_MODE);
        assertTrue(release(s, KEYCODE_BUTTON_MODE));
        assertEquals(R.drawable.ps_ps_background, shown(s, R.id.ps_ps_background));

        move(s, AXIS_X, 1, AXIS_Y, -.25f, AXIS_Z, -1, AXIS_RZ, -.5f, AXIS_LTRIGGER, .125f, AXIS_RTRIGGER, 1,
                AXIS_HAT_X, 1);
        // X 1 and Y -.25 give {50, -12.5}, Z -1 and RZ -.5 give {-50, -25}, and HAT_X 1 is right.
        assertArrayEquals(new float[] {50, -12.5f}, offset(s, R.id.psm_l_background), 1e-3f);
        assertArrayEquals(new float[] {-50, -25}, offset(s, R.id.psm_r_background), 1e-3f);
        assertEquals(R.drawable.ps_right_foreground, shown(s, R.id.ps_dpad_background));
        assertEquals("D-pad: right", text(s, R.id.ps_key_details));
        // Here the right trigger at full is read before settling, and the left at .125 comes
        // through as 12 after it.
        assertEquals(100, bars(s, R.id.ps_left_trigger, R.id.ps_right_trigger)[1]);
        TestHost.settle(); // the bars' update comes from a background thread
        assertArrayEquals(new int[] {12, 100}, bars(s, R.id.ps_left_trigger, R.id.ps_right_trigger));

        move(s);
        assertArrayEquals(new int[] {0, 0}, bars(s, R.id.ps_left_trigger, R.id.ps_right_trigger));
        assertArrayEquals(new float[] {0, 0}, offset(s, R.id.psm_l_background), 1e-3f);
        assertEquals(R.drawable.ps_dpad_background, shown(s, R.id.ps_dpad_background));
    }
}
