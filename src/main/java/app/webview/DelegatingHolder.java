/*
 * Wraps one untyped delegate and implements many unrelated callback interfaces over it; each
 * method casts delegate to the one type it needs and forwards to it or reads its state. Which
 * constructor ran therefore decides which methods may be called, and calling one written for
 * another delegate type throws ClassCastException. The tag each constructor records is read here
 * only by toString. The content provider, menu, popup, toolbar, layout, factory and overlay paths
 * share no state besides delegate.
 */
package app.webview;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.ads.ax;
import com.google.android.gms.internal.ads.ev0;
import com.google.android.gms.internal.ads.g21;
import com.google.android.gms.internal.ads.oa;
import com.google.android.gms.internal.ads.pa;
import com.google.android.gms.internal.ads.u71;
import com.google.android.gms.internal.ads.vk;
import com.google.android.gms.internal.ads.x6_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import widgets.HoverListener;
import widgets.ToolbarCallback;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import views.InsetsImpl;
import views.InsetsWrapper;

import recycler.BoundsCallback;

public class DelegatingHolder implements u71,
        androidx.activity.result.b_2,
        provider.QueryWrapper,
        views.InsetsListener,
        support.WebViewFactory,
        sqlite.OpenHelperFactory,
        di.Factory,
        accessibility.ViewCommand,
        HoverListener,
        menus.PresenterCallback,
        ToolbarCallback,
        menus.MenuCallback,
        os.CancelListener,
        ev0,
        views.ContentInfoAccess,
        BoundsCallback,
        oa {
    /**
     * Fixed at construction; only toString reads it in this class, so it does not limit which
     * methods may be called.
     */
    public final int tag;
    /**
     * Untyped and non-final: it is null after DelegatingHolder(int), and each method casts it to
     * its own expected type, so its runtime class must match the methods used.
     */
    public Object delegate;

    public DelegatingHolder() {
        this.tag = 29;
        // Access-ordered map, since the third argument is true: iteration runs from least to most
        // recently accessed, and a get counts as an access.
        this.delegate = new LinkedHashMap<>(0, 0.75f, true);
    }

    /**
     * Leaves delegate null; close and query check for that, while methods that dereference it
     * throw NullPointerException.
     */
    public DelegatingHolder(int i) {
        this.tag = i;
    }

    public DelegatingHolder(TextView textView) {
        this.tag = 4;
        this.delegate = new emoji.TextViewHelper(textView);
    }

    public DelegatingHolder(ContentInfo contentInfo) {
        this.tag = 20;
        // getClass() dereferences the argument so a null ContentInfo fails here with
        // NullPointerException rather than on a later accessor call.
        contentInfo.getClass();
        this.delegate = (ContentInfo) contentInfo;
    }

    public DelegatingHolder(Context context, Uri uri) {
        this.tag = 18;
        // acquireUnstableContentProviderClient returns null when no provider matches the URI, and
        // query and close both check for that null; with an unstable client a dead provider
        // surfaces as a RemoteException, which query catches.
        this.delegate = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public DelegatingHolder(int i, Object obj) {
        this.tag = i;
        this.delegate = obj;
    }

    public DelegatingHolder(View view) {
        this.tag = 21;
        if (Build.VERSION.SDK_INT >= 30) {
            views.ViewTask viewTask = new views.ViewTask(27, view);
            viewTask.target = view;
            this.delegate = viewTask;
        } else {
            this.delegate = new support.LegacyViewTask(27, view);
        }
    }

    public DelegatingHolder(accessibility.ValueHolder holder) {
        this.tag = 25;
        // Only holder.value is kept, and the cast throws ClassCastException at construction if it
        // is not a q_2.
        this.delegate = (com.google.android.gms.internal.play_billing.q_2) holder.value;
    }

    @Override
    public void z(int i, float f) {
    }

    /**
     * Elapsed time is the wall clock now minus startTime, so startTime must come from
     * System.currentTimeMillis: a start of 1000 and a current time of 1250 record 250 with i.
     */
    @Override
    public void A(int i, long startTime) {
        ((sdk.AdManager) this.delegate).timings.record(i, System.currentTimeMillis() - startTime);
    }

    @Override
    public InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper insets) {
        InsetsImpl insetsImpl = insets.impl;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.delegate;
        // Work happens only when the insets differ from those stored in B; Objects.equals is
        // null-safe, so an unset B compares as unequal instead of throwing. The insets are
        // returned unconsumed.
        if (!Objects.equals(coordinatorLayout.B, insets)) {
            coordinatorLayout.B = insets;
            boolean hasTopInset = insets.getTopInset() > 0;
            coordinatorLayout.C = hasTopInset;
            // Drawing is skipped only when there is neither a top inset nor a background; either
            // one makes the layout draw.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
            if (!insetsImpl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = views.ViewRegistry.viewMap;
                    if (child.getFitsSystemWindows() && ((coordinator.ChildParams) child.getLayoutParams()).behavior != null && insetsImpl.isConsumed()) {
                        break;
                    }
                }
            }
            // Layout is requested only on a change, so repeated identical insets cause no
            // relayout.
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    public void flushPending() {
        ((androidx.fragment.app.t_2) this.delegate).x.K();
    }

    /**
     * Erasure makes the cast to T a no-op, so any Throwable, checked or not, is rethrown unchanged
     * without a throws clause; the RuntimeException return type only lets callers write throw
     * rethrow$(t) so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onCloseMenu(menus.MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu closes its root menu with false first; then the presenter's own
        // callback, when set, is told about the original menu.
        if (menu instanceof menus.SubMenuModel) {
            ((menus.SubMenuModel) menu).parent.getRootMenu().close(false);
        }
        menus.PresenterCallback callback = ((widgets.ActionPresenter) this.delegate).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.delegate).getClip();
    }

    @Override
    public void close() {
        // Tests run in the order AutoCloseable, ExecutorService, release(); ContentProviderClient
        // implements AutoCloseable from API 24, so release() is reached only on older releases. A
        // null delegate makes close a no-op.
        try {
            ContentProviderClient contentProviderClient = (ContentProviderClient) this.delegate;
            if (contentProviderClient != null) {
                if (contentProviderClient instanceof AutoCloseable) {
                    ((AutoCloseable) contentProviderClient).close();
                    return;
                }
                if (contentProviderClient instanceof ExecutorService) {
                    concurrent.ExecutorCloser.close((ExecutorService) contentProviderClient);
                    return;
                } else {
                    contentProviderClient.release();
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Anything thrown, including the checked Exception that AutoCloseable.close declares,
            // passes out unchanged through rethrow$.
            throw rethrow$(thrown);
        }
    }

    /**
     * The factory methods forward to the wrapped factory and pass each returned object through
     * boundary.BoundaryCasts.cast with the matching boundary interface class; getSupportedFeatures
     * returns its array as is.
     */
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) boundary.BoundaryCasts.cast(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    @Override
    public boolean perform(View view) {
        boolean moveLeft;
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.delegate;
        // Nothing moves when r(view) is false, and false tells the caller the action was not
        // performed.
        if (!swipeDismissBehavior.r(view)) {
            return false;
        }
        boolean isRtl = view.getLayoutDirection() == 1;
        int direction = swipeDismissBehavior.d;
        // Layout direction 1 is right-to-left. The view slides left by its full width when d is 0
        // in right-to-left or 1 in left-to-right, otherwise right: width 300, d 1, left-to-right
        // gives an offset of -300 before alpha drops to 0.
        if ((direction == 0 && isRtl) || (direction == 1 && !isRtl)) {
            moveLeft = true;
        } else {
            moveLeft = false;
        }
        int width = view.getWidth();
        if (moveLeft) {
            width = -width;
        }
        WeakHashMap weakHashMap = views.ViewRegistry.viewMap;
        view.offsetLeftAndRight(width);
        view.setAlpha(0.0f);
        return true;
    }

    /**
     * Does only a null check on the toolbar and returns false, so every selection is reported as
     * unhandled here.
     */
    @Override
    public boolean onMenuItemSelected(menus.MenuModel menu, MenuItem menuItem) {
        ((Toolbar) this.delegate).getClass();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.delegate;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The selection is fixed to query = ?, with selectionArgs supplying the bound value;
            // no sort order or cancellation signal is passed.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            // A RemoteException is logged and turned into null, the same result as having no
            // client, so callers must handle null either way.
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void onItemHoverEnter(menus.MenuModel menu, menus.MenuEntry item) {
        menus.CascadingPopup popup = (menus.CascadingPopup) this.delegate;
        Handler handler = popup.handler;
        // All pending messages and callbacks are dropped first, whatever their token, so at most
        // one hover task stays queued.
        handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int index = 0;
        // Linear search by identity for the hovered menu among the showing menus; -1 means it is
        // not showing, and then nothing is scheduled.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((menus.ShownMenu) showingMenus.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        // The task gets the menu shown just after the hovered one, or null when the hovered menu
        // is last: with A, B and C showing, hovering in B passes C.
        int nextIndex = index + 1;
        menus.ShownMenu nextMenu = null;
        if (nextIndex < showingMenus.size()) {
            nextMenu = (menus.ShownMenu) showingMenus.get(nextIndex);
        }
        // Posting with menu as the token lets onItemHoverExit cancel exactly this task; it runs
        // 200 ms from now on the uptime clock.
        handler.postAtTime(new DeferredTask(this, nextMenu, item, menu, 5, false), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public Object get() {
        String packageName = ((Context) ((inject.ValueProvider) this.delegate).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        // A null package name throws NullPointerException rather than returning null, matching the
        // non-null contract stated in the message.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) boundary.BoundaryCasts.cast(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) boundary.BoundaryCasts.cast(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    @Override
    public void i(Object obj) {
        androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) obj;
        androidx.fragment.app.h0_2 fragmentManager = (androidx.fragment.app.h0_2) this.delegate;
        // A result goes to the oldest pending launch record, since pollFirst takes the head of C;
        // an empty queue logs a warning and drops the result.
        androidx.fragment.app.e0_2 launched = (androidx.fragment.app.e0_2) fragmentManager.C.pollFirst();
        if (launched == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = launched.o;
        int requestCode = launched.p;
        // The fragment is looked up by the record's o field, and an unknown one gets a warning and
        // no result; otherwise it receives the record's request code with the result's o and p
        // values.
        androidx.fragment.app.r_2 fragment = fragmentManager.c.g(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.p(requestCode, activityResult.o, activityResult.p);
    }

    @Override
    public void j(int i) {
    }

    @Override
    public int getParentEnd() {
        recycler.LayoutHost layoutHost = (recycler.LayoutHost) this.delegate;
        // End is the width minus the right padding: width 400 and padding 16 give 384.
        return layoutHost.width - layoutHost.getPaddingRight();
    }

    @Override
    public void l(pa event) {
        ((ax) this.delegate).d(event);
    }

    /**
     * Same elapsed-time rule as A, with the message attached and two null arguments passed.
     */
    @Override
    public void m(int i, long startTime, String message) {
        ((sdk.AdManager) this.delegate).timings.recordWithMessage(i, System.currentTimeMillis() - startTime, null, null, message);
    }

    @Override
    public sqlite.OpenHelper create(x6_2 configuration) {
        Context context = (Context) this.delegate;
        String name = (String) configuration.q_3;
        v4.DatabaseCallback callback = (v4.DatabaseCallback) configuration.r;
        // Checks run in the order callback, context, name, so with several problems only the
        // callback error is reported; TextUtils.isEmpty rejects both a null and an empty name.
        if (callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        // A new configuration is built with the fourth argument true, and its fields, not the
        // caller's configuration, feed the open helper.
        x6_2 noBackupConfiguration = new x6_2(context, name, callback, true);
        return new database.FrameworkOpenHelper((Context) noBackupConfiguration.p, (String) noBackupConfiguration.q_3, (v4.DatabaseCallback) noBackupConfiguration.r, noBackupConfiguration.o);
    }

    @Override
    public int getChildStart(View view) {
        // Both child edge methods cast the layout params to recycler.ItemParams and throw
        // ClassCastException for any other type.
        ViewGroup.MarginLayoutParams layoutParams = (recycler.ItemParams) view.getLayoutParams();
        // Start is the left minus decoration inset and margin, on the parent's horizontal axis.
        // Example: left 100, inset 8, margin 4 gives 88.
        return view.getLeft() - ((recycler.ItemParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
    }

    @Override
    public void onCancel() {
        ((androidx.fragment.app.s0_2) this.delegate).a();
    }

    @Override
    public void onMenuModeChange(menus.MenuModel menu) {
        Toolbar toolbar = (Toolbar) this.delegate;
        widgets.ActionPresenter presenter = toolbar.o.H;
        // While the overflow menu is showing, no menu provider is notified.
        if (presenter != null && presenter.isOverflowMenuShowing()) {
            return;
        }
        // Otherwise each registered menu provider is notified in the iteration order of
        // menuProviders.
        Iterator it = toolbar.U.menuProviders.iterator();
        while (it.hasNext()) {
            ((androidx.fragment.app.a0_2) it.next()).a.s();
        }
    }

    @Override
    public boolean onOpenSubMenu(menus.MenuModel menu) {
        widgets.ActionPresenter presenter = (widgets.ActionPresenter) this.delegate;
        // The presenter's own menu returns false; any other menu is cast to SubMenuModel and its
        // item null-checked, so a non-submenu or a null item throws before any callback runs.
        if (menu == presenter.menu) {
            return false;
        }
        ((menus.SubMenuModel) menu).item.getClass();
        presenter.getClass();
        menus.PresenterCallback callback = presenter.callback;
        // Without a callback the submenu is reported as not opened.
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.delegate).getFlags();
    }

    /**
     * Returns the stored ContentInfo itself, not a copy.
     */
    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.delegate;
    }

    @Override
    public View getChildAt(int i) {
        return ((recycler.LayoutHost) this.delegate).getChildAt(i);
    }

    @Override
    public String toString() {
        // Only tag 20, set by the ContentInfo constructor, gets the ContentInfoCompat form; every
        // other tag uses Object.toString.
        switch (this.tag) {
            case 20:
                return "ContentInfoCompat{" + ((Object) ((ContentInfo) this.delegate)) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Cancels only work posted with this menu as token, which is the task scheduled by
     * onItemHoverEnter; tasks for other menus stay queued.
     */
    @Override
    public void onItemHoverExit(menus.MenuModel menu, MenuItem menuItem) {
        ((menus.CascadingPopup) this.delegate).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public int getParentStart() {
        return ((recycler.LayoutHost) this.delegate).getPaddingLeft();
    }

    @Override
    public void w(int i) {
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.delegate).getSource();
    }

    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (recycler.ItemParams) view.getLayoutParams();
        // End is the right plus decoration inset and margin. Example: right 200, inset 8, margin
        // 4 gives 212.
        return view.getRight() + ((recycler.ItemParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    @Override
    public future.PendingResult a_5() {
        SignalGenerator generator = (SignalGenerator) this.delegate;
        // Requests signals for the BANNER format with the generator's own context and an empty
        // Bundle, every other argument null or 0, and returns the b.c() result cast to a pending
        // result.
        return (future.PendingResult) generator.buildSignals(generator.context, null, "BANNER", null, null, 0, null, new Bundle(), null).b.c();
    }

    public void onOverlayEvent(g21 event) {
        com.google.android.gms.internal.ads.i0_2 overlay = (com.google.android.gms.internal.ads.i0_2) this.delegate;
        overlay.getClass();
        int code = event.a;
        String value = event.b;
        // A non-empty value is stored in p before the code is examined, for every code including
        // ignored ones, unless flag vk.Jc is on.
        if (!TextUtils.isEmpty(value) && !((Boolean) client.ClientSingletons.instance.flags.get(vk.Jc)).booleanValue()) {
            overlay.p = value;
        }
        // Codes 8152, 8153 and 8155 send opened, clicked and close events with empty parameters;
        // 8157 clears p, q and o, undoing the store above; 8160 to 8162 send a failure event; any
        // other code does nothing.
        switch (code) {
            case 8152:
                overlay.f("onLMDOverlayOpened", new HashMap());
                return;
            case 8153:
                overlay.f("onLMDOverlayClicked", new HashMap());
                return;
            case 8155:
                overlay.f("onLMDOverlayClose", new HashMap());
                return;
            case 8157:
                overlay.p = null;
                overlay.q = null;
                overlay.o = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                // The failure event carries the code as text: code 8161 sends error=8161.
                HashMap errorParams = new HashMap();
                errorParams.put("error", String.valueOf(code));
                overlay.f("onLMDOverlayFailedToOpen", errorParams);
                return;
            default:
                return;
        }
    }
}
