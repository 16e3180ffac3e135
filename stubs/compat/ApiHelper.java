// Stand-in for androidx.core's API 26 helper: a one-shot vibration at the default amplitude.
package compat;

import android.os.VibrationEffect;

public final class ApiHelper {
    private ApiHelper() {
    }

    public static VibrationEffect oneShotEffect(long durationMs) {
        return VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
