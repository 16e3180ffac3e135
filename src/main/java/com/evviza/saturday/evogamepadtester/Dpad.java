package com.evviza.saturday.evogamepadtester;

import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Reads the D-pad direction from a hat-axis motion event or a D-pad key event. Direction codes:
 * 0 up, 1 left, 2 right, 3 down, 4 center, 5 idle (a centred hat); -1 when the event carries no
 * D-pad direction.
 */
public class Dpad {
    public static final int UP = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int DOWN = 3;
    public static final int CENTER = 4;
    public static final int IDLE = 5;

    /**
     * True for motion events from a joystick (where hat axes report the D-pad) and for key events
     * from a D-pad source.
     */
    public static boolean isDpadDevice(InputEvent event) {
        if (event instanceof MotionEvent) {
            return (event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
        }
        return (event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD;
    }

    public int getDirectionPressed(InputEvent event) {
        if (event instanceof MotionEvent) {
            MotionEvent motionEvent = (MotionEvent) event;
            float xaxis = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_X);
            float yaxis = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_Y);
            if (Float.compare(xaxis, -1.0f) == 0) {
                return LEFT;
            } else if (Float.compare(xaxis, 1.0f) == 0) {
                return RIGHT;
            } else if (Float.compare(yaxis, -1.0f) == 0) {
                return UP;
            } else if (Float.compare(yaxis, 1.0f) == 0) {
                return DOWN;
            } else if (Float.compare(xaxis, 0.0f) == 0 && Float.compare(yaxis, 0.0f) == 0) {
                return IDLE;
            }
            return -1;
        }
        if (event instanceof KeyEvent) {
            switch (((KeyEvent) event).getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return UP;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return LEFT;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return RIGHT;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return DOWN;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    return CENTER;
                default:
                    return -1;
            }
        }
        return -1;
    }
}
