// Stand-in for androidx.core's WindowCompat.setDecorFitsSystemWindows.
package windows;

import android.view.Window;

public final class WindowHelper {
    private WindowHelper() {
    }

    public static void setFitsSystemWindows(Window window, boolean fits) {
        window.setDecorFitsSystemWindows(fits);
    }
}
