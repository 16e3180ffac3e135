/*
 * Checks that Dpad turns each D-pad key press from the test controller into its direction code,
 * and gives no direction for a face button or for a hat move of half deflection.
 */
package com.evviza.saturday.evogamepadtester;

import static android.view.MotionEvent.AXIS_HAT_X;
import static com.evviza.saturday.evogamepadtester.PadInput.joystick;
import static org.junit.Assert.assertEquals;

import android.view.InputDevice;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dpad's direction codes: 0 up, 1 left, 2 right, 3 down, 4 center, 5 centred hat, -1 none. */
@RunWith(RobolectricTestRunner.class)
public class DpadTest {
    private final Dpad dpad = new Dpad();

    /**
     * Builds a key-down with zero times and no repeat, tagged with the test controller's id and
     * the D-pad source, and returns what Dpad reads from it.
     */
    private int fromKey(int keyCode) {
        return dpad.getDirectionPressed(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, 0,
                TestHost.CONTROLLER_ID, 0, 0, InputDevice.SOURCE_DPAD));
    }

    @Test
    public void dpadKeysGiveTheirCodesOtherInputNone() {
        assertEquals(0, fromKey(KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(1, fromKey(KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(2, fromKey(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(3, fromKey(KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(4, fromKey(KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(-1, fromKey(KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(-1, dpad.getDirectionPressed(joystick(AXIS_HAT_X, .5f)));
    }
}
