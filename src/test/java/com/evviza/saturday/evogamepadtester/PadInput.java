package com.evviza.saturday.evogamepadtester;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: open a screen with the controller plugged in, send it the controller's keys and
 * axes, and read what it shows.
 */
final class PadInput {
    private PadInput() {
    }

    /** The screen as Android opens it: created, resumed, shown, and its window given focus. */
    static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        TestHost.plugInController(RuntimeEnvironment.getApplication(), true);
        T activity = Robolectric.buildActivity(screen).setup().windowFocusChanged(true).get();
        TestHost.settle();
        return activity;
    }

    /** Whether the window's system UI is the sticky immersive full screen (bars hidden). */
    static boolean isFullScreen(Activity screen) {
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        return (screen.getWindow().getDecorView().getWindowSystemUiVisibility() & flags) == flags;
    }

    static void press(Activity screen, int keyCode) {
        screen.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, keyCode, 0, 0));
    }

    /** The key still held past the long-press timeout: a repeat flagged as a long press. */
    static void hold(Activity screen, int keyCode) {
        screen.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, keyCode, 1, KeyEvent.FLAG_LONG_PRESS));
    }

    /** Releases the key; true when the screen had taken its hold as a long press. */
    static boolean release(Activity screen, int keyCode) {
        KeyEvent up = key(KeyEvent.ACTION_UP, keyCode, 0, 0);
        screen.dispatchKeyEvent(up);
        return (up.getFlags() & KeyEvent.FLAG_CANCELED_LONG_PRESS) != 0;
    }

    private static KeyEvent key(int action, int keyCode, int repeat, int flags) {
        return new KeyEvent(0, repeat * 600L, action, keyCode, repeat, 0, TestHost.CONTROLLER_ID, 0,
                flags, InputDevice.SOURCE_GAMEPAD);
    }

    /** A joystick move with the given (axis, value) pairs; the other axes read 0. */
    static void move(Activity screen, float... axisValues) {
        MotionEvent event = joystick(axisValues);
        screen.dispatchGenericMotionEvent(event);
        event.recycle();
    }

    /**
     * A joystick move event from the controller, batched as the input system does: one historical
     * sample and the current one, both with these (axis, value) pairs.
     */
    static MotionEvent joystick(float... axisValues) {
        MotionEvent.PointerProperties[] pointer = {new MotionEvent.PointerProperties()};
        pointer[0].toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        for (int i = 0; i < axisValues.length; i += 2) {
            coords[0].setAxisValue((int) axisValues[i], axisValues[i + 1]);
        }
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, pointer, coords, 0, 0,
                1f, 1f, TestHost.CONTROLLER_ID, 0, InputDevice.SOURCE_JOYSTICK, 0);
        event.addBatch(10, coords, 0);
        // Robolectric's events name no device of their own; the input system's name the sender.
        shadowOf(event).setDevice(InputDevice.getDevice(TestHost.CONTROLLER_ID));
        return event;
    }

    /** The drawable resource an image view shows. */
    static int shown(Activity screen, int imageId) {
        return shadowOf(((ImageView) screen.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity screen, int textId) {
        return ((TextView) screen.findViewById(textId)).getText().toString();
    }

    /** The two trigger bars' progress: {left, right}. */
    static int[] bars(Activity screen, int leftId, int rightId) {
        return new int[] {((ProgressBar) screen.findViewById(leftId)).getProgress(),
                ((ProgressBar) screen.findViewById(rightId)).getProgress()};
    }

    /** How far a view is drawn from where the layout put it: {dx, dy}. */
    static float[] offset(Activity screen, int viewId) {
        return offset(screen, viewId, viewId);
    }

    /** How far a view is drawn from where the layout put the rest view: {dx, dy}. */
    static float[] offset(Activity screen, int movedId, int restId) {
        View moved = screen.findViewById(movedId);
        View rest = screen.findViewById(restId);
        return new float[] {moved.getX() - rest.getLeft(), moved.getY() - rest.getTop()};
    }
}
