package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

/**
 * Window and preference helpers shared by the screens.
 */
public final class WindowFlags {
    private WindowFlags() {
    }

    /**
     * Sticky immersive full screen, laid out as if the system bars were gone.
     */
    public static void apply(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The rate dialog's preferences.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }
}
