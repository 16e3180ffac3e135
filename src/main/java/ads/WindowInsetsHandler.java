/*
 * On each insets dispatch, has the screen's LayoutController reapply its insets, then lets the
 * view handle the insets as usual and returns the view's result.
 */
package ads;

import android.view.View;
import android.view.WindowInsets;

import binding.ScreenBinding;

import layout.LayoutController;

public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final ScreenBinding activity;

    public WindowInsetsHandler(ScreenBinding activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        ((LayoutController)this.activity.controller).applyInsets();
        return view.onApplyWindowInsets(windowInsets);
    }
}
