package status;

import android.view.InputDevice;

/**
 * The connected controller, found when this object is created: the first input device with
 * gamepad buttons or control sticks. statusText names it for the screens.
 */
public class ConnectionStatus {
    public final int id;
    /** The controller's device id, or -1 when none is connected. */
    public final int deviceId;
    public final String statusText;

    public ConnectionStatus(int id) {
        this.id = id;
        int found = -1;
        String name = null;
        for (int deviceId : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if (device == null) {
                continue;
            }
            int sources = device.getSources();
            if ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                    || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
                found = deviceId;
                name = device.getName();
                break;
            }
        }
        this.deviceId = found;
        this.statusText = name != null ? "Connected: " + name : "No controller connected";
    }
}
