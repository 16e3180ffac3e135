package com.evviza.saturday.evogamepadtester;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;

import org.robolectric.shadows.InputDeviceBuilder;

/** Robolectric as the app's host: a gamepad in its input manager, and time for posted work. */
public final class TestHost {
    public static final int CONTROLLER_ID = 7;
    public static final String CONTROLLER_NAME = "Test Gamepad";

    private TestHost() {
    }

    /** A gamepad with sticks, triggers and a hat, as Robolectric's input manager reports it. */
    public static InputDevice plugInController(Context context, boolean hasVibrator) {
        InputDeviceBuilder builder = InputDeviceBuilder.newBuilder()
                .setId(CONTROLLER_ID)
                .setName(CONTROLLER_NAME)
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
                .setHasVibrator(hasVibrator);
        for (int axis : new int[] {MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z,
                MotionEvent.AXIS_RZ, MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y}) {
            builder.addMotionRange(axis, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0.05f, 0f, 0f);
        }
        for (int axis : new int[] {MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_RTRIGGER}) {
            builder.addMotionRange(axis, InputDevice.SOURCE_JOYSTICK, 0f, 1f, 0f, 0f, 0f);
        }
        InputDevice device = builder.build();
        shadowOf(context.getSystemService(InputManager.class)).addInputDevice(device);
        return device;
    }

    /** Runs the main looper until the work that background threads post to it has arrived. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
