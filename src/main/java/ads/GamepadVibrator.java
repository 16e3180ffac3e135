/*
 * Vibrates a game controller found by input device id. It gets the device's vibrator, through the
 * VibratorManager on Android 12 and later, stops any current vibration, and starts a one-shot
 * vibration whose length comes from the intensity code.
 */
package ads;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.InputDevice;

import status.ConnectionStatus;

public final class GamepadVibrator extends ConnectionStatus {
    public static void vibrateDevice(int intensity, int deviceId) {
        InputDevice device = InputDevice.getDevice(deviceId);
        if(device == null) {
            Log.i("ERROR", "vibrateDevice: Input device not found for deviceId: " + deviceId);
            return;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        Vibrator vibrator;
        if(sdkInt >= Build.VERSION_CODES.S) {
            vibrator = device.getVibratorManager().getDefaultVibrator();
        }
        else {
            vibrator = device.getVibrator();
        }

        if(vibrator == null) {
            Log.i("ERROR", "vibrateDevice: Vibrator not found for deviceId: " + deviceId);
            return;
        }

        // Cancelling first means every call that reaches here stops the running vibration, even
        // one with an invalid intensity.
        vibrator.cancel();
        long durationMs;
        // 1 gives 1.2 s, 2 gives 30 s and 3 gives 10 minutes; 0 and any other code get -1 and
        // start nothing.
        switch(intensity) {
            case 1: {
                durationMs = 1200;
                break;
            }
            case 2: {
                durationMs = 30000;
                break;
            }
            case 3: {
                durationMs = 600000;
                break;
            }
            default: {
                durationMs = -1;
                break;
            }
        }

        if(durationMs > 0) {
            // VibrationEffect exists from API 26; older devices use the plain millisecond
            // overload.
            if(sdkInt >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE));
            }
            else {
                vibrator.vibrate(durationMs);
            }
        }
        else if(intensity == 0) {
            vibrator.cancel();  // cancel any ongoing vibration
        }
        else {
            Log.i("ERROR", "performVibration: Invalid vibration type: " + intensity);
        }
    }

    public GamepadVibrator(int id) {
        super(id);
    }
}
