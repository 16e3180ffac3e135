// Stand-in for the consent SDK's consent form: its view, show state and dialog. Answering stores
// consent (3), closes the dialog and tells the dismiss listener.
package consent;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import ads.ConsentFormCallback;

public final class ConsentFormHost {
    public final AtomicBoolean showing = new AtomicBoolean(false);
    public boolean loadingPrivacyOptions;
    public final Application application;
    public final FormWebView webView;
    public final AtomicReference<FormLifecycleCallbacks> lifecycleCallbacks = new AtomicReference<>();
    public final Presenter presenter = new Presenter();
    public final AtomicReference<ConsentFormCallback> dismissListener = new AtomicReference<>();
    public Dialog dialog;
    private final ConsentInfo info;

    public ConsentFormHost(Activity activity, ConsentInfo info) {
        this.application = activity.getApplication();
        this.info = info;
        this.webView = new FormWebView(activity, this);
    }

    public void answer() {
        info.store.preferences.edit().putInt("consent_status", 3).apply();
        if (dialog != null) {
            dialog.dismiss();
        }
        FormLifecycleCallbacks callbacks = lifecycleCallbacks.getAndSet(null);
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        ConsentFormCallback listener = dismissListener.getAndSet(null);
        if (listener != null) {
            listener.onFormDismissed(null);
        }
    }

    public static final class Presenter {
        public Activity activity;
    }
}
