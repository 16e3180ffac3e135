/*
 * Runs AxisUpdateTask directly, with no delay, against each of the three screens that have trigger
 * bars. Using .25 and .75 every time, a result of 25 and 75 shows the left value reached the left
 * bar and the right value the right bar.
 */
package com.evviza.saturday.evogamepadtester;

import static com.evviza.saturday.evogamepadtester.PadInput.bars;
import static com.evviza.saturday.evogamepadtester.PadInput.open;
import static org.junit.Assert.assertArrayEquals;

import com.evviza.saturday.evogamepadtester.controller.AndroidGamePad;
import com.evviza.saturday.evogamepadtester.controller.PlaystationTypeOne;
import com.evviza.saturday.evogamepadtester.controller.PlaystationTypeTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tasks.AxisUpdateTask;

/** The delayed trigger update: left value to the left bar, right to the right, 0..1 as 0..100. */
@RunWith(RobolectricTestRunner.class)
public class AxisUpdateTaskTest {
    @Test
    public void fillsEachScreensTwoBars() throws Exception {
        AndroidGamePad android = open(AndroidGamePad.class);
        // Three-argument form, so screenType is 0 and the AndroidGamePad bars are filled.
        new AxisUpdateTask(android, .25f, .75f).run();
        assertArrayEquals(new int[] {25, 75},
                bars(android, R.id.pb_android_gamepad_trigger_lt, R.id.pb_android_gamepad_trigger_rt));

        PlaystationTypeOne one = open(PlaystationTypeOne.class);
        new AxisUpdateTask(one, .25f, .75f, 1).run();
        // Both PlayStation screens are read through the same bar ids, though run reaches them
        // through different fields.
        assertArrayEquals(new int[] {25, 75},
                bars(one, R.id.pb_playstation_gamepad_trigger_lt, R.id.pb_playstation_gamepad_trigger_rt));

        PlaystationTypeTwo two = open(PlaystationTypeTwo.class);
        new AxisUpdateTask(two, .25f, .75f, 2).run();
        assertArrayEquals(new int[] {25, 75},
                bars(two, R.id.pb_playstation_gamepad_trigger_lt, R.id.pb_playstation_gamepad_trigger_rt));
    }
}
