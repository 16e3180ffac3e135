/*
 * Checks VibrateActivity's status text and what its buttons send to a controller's vibrator.
 * Before any clicks, the test swaps the IInputManager binder inside InputManagerGlobal for a
 * recording proxy. TestHost.plugInController adds the controller to Robolectric's input manager.
 * The proxy answers vibrator queries from each device's own vibrator and logs vibrate and cancel
 * calls as strings, which the tests compare in order.
 */
package com.evviza.saturday.evogamepadtester.controller;

import static org.junit.Assert.assertEquals;

import android.hardware.input.IInputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.VibrationEffect;
import android.view.InputDevice;
import android.widget.TextView;

import com.evviza.saturday.evogamepadtester.R;
import com.evviza.saturday.evogamepadtester.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The vibrate test (Home's card) on the controller that Robolectric's input manager reports. */
@RunWith(RobolectricTestRunner.class)
public class VibrateActivityTest {

    @Test
    public void namesTheControllerAndRunsEachIntensityAndStopOnIt() {
        TestHost.plugInController(RuntimeEnvironment.getApplication(), true);
        // The proxy goes in after the controller is plugged in and before the activity exists, so
        // the screen's vibrator calls pass through it.
        List<String> sent = controllerVibrators();
        VibrateActivity screen = Robolectric.buildActivity(VibrateActivity.class).setup().get();
        assertEquals("Connected: " + TestHost.CONTROLLER_NAME,
                ((TextView) screen.findViewById(R.id.tv_vibrate_connection_status)).getText().toString());

        for (int button : new int[] {R.id.btn_vibrate_light, R.id.btn_vibrate_medium,
                R.id.btn_vibrate_strong, R.id.btn_vibrate_stop}) {
            screen.findViewById(button).performClick();
        }
        int id = TestHost.CONTROLLER_ID;
        // The expected list holds eight entries: a cancel before each of the three one-shots, then
        // two cancels after the strongest. Durations are 1200, 30000 and 600000 ms.
        assertEquals(Arrays.asList("cancel " + id, "vibrate " + id + " " + oneShot(1200),
                "cancel " + id, "vibrate " + id + " " + oneShot(30000),
                "cancel " + id, "vibrate " + id + " " + oneShot(600000),
                "cancel " + id, "cancel " + id), sent);
    }

    @Test
    public void withoutControllerItLogsAndWithoutVibratorNothingRuns() {
        // No controller is plugged in yet, which is why the logged lookup below uses device id -1.
        List<String> sent = controllerVibrators();
        VibrateActivity screen = Robolectric.buildActivity(VibrateActivity.class).setup().get();
        assertEquals("No controller connected",
                ((TextView) screen.findViewById(R.id.tv_vibrate_connection_status)).getText().toString());
        screen.findViewById(R.id.btn_vibrate_light).performClick();
        // Only the first entry under the tag ERROR is read, so an earlier entry with that tag
        // would break the match.
        assertEquals("vibrateDevice: Input device not found for deviceId: -1",
                ShadowLog.getLogsForTag("ERROR").get(0).msg);

        // Android gives a controller without a vibrator a NullVibrator, not null: vibrateDevice
        // runs it and nothing reaches the controller (its "Vibrator not found" line is for null).
        TestHost.plugInController(RuntimeEnvironment.getApplication(), false);
        // A fresh activity is built so it finds the controller that was just plugged in without a
        // vibrator.
        screen = Robolectric.buildActivity(VibrateActivity.class).setup().get();
        screen.findViewById(R.id.btn_vibrate_strong).performClick();
        screen.findViewById(R.id.btn_vibrate_stop).performClick();
        // For this device the proxy answers getVibratorIds with an empty array, so nothing is
        // recorded.
        assertEquals(new ArrayList<String>(), sent);
    }

    private static String oneShot(long ms) {
        // Builds the expected text with the same VibrationEffect.toString that the proxy's string
        // concatenation applies to args[1], so both sides share one format.
        return VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE).toString();
    }

    /**
     * Robolectric's input service has no vibrators (getVibratorIds answers null, and
     * InputDevice.getVibratorManager throws): this one gives each device that has a vibrator one,
     * as Android does, and records what the platform's InputDeviceVibrator sends it.
     */
    private static List<String> controllerVibrators() {
        InputManagerGlobal global = InputManagerGlobal.getInstance();
        // The original binder is kept so that calls the proxy does not handle still reach
        // Robolectric's own input service.
        IInputManager robolectric = ReflectionHelpers.getField(global, "mIm");
        List<String> sent = new ArrayList<>();
        ReflectionHelpers.setField(global, "mIm", Proxy.newProxyInstance(IInputManager.class.getClassLoader(),
                new Class<?>[] {IInputManager.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getVibratorIds":
                            // args[0] is the device id. A device the input manager does not know,
                            // or one whose vibrator reports none, gets no vibrator ids; any other
                            // device gets the single id 0.
                            InputDevice device = InputDevice.getDevice((int) args[0]);
                            return device != null && device.getVibrator().hasVibrator() ? new int[] {0} : new int[0];
                        case "vibrate":
                            // args[0] is the device id and args[1] the effect; concatenation turns
                            // the effect into text through its toString.
                            sent.add("vibrate " + args[0] + " " + args[1]);
                            return null;
                        case "cancelVibrate":
                            sent.add("cancel " + args[0]);
                            return null;
                        default:
                            // Every other IInputManager method is passed on unchanged, with the
                            // same arguments.
                            return method.invoke(robolectric, args);
                    }
                }));
        return sent;
    }
}
