// Stand-in for the Google Mobile Ads SDK's logger.
package adsutil;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
