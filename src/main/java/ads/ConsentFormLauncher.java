package ads;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import com.evviza.saturday.evogamepadtester.controller.Home;

import common.ValuePair;

import consent.ClientTask;
import consent.ConsentFormHost;
import consent.ConsentInfo;
import consent.FormClient;
import consent.FormError;
import consent.FormErrorBuilder;
import consent.FormLifecycleCallbacks;
import consent.FormWebView;
import consent.MainThread;

import listeners.FormLoadedListener;

import windows.WindowHelper;

/**
 * Stores the loaded form, then shows it only when the stored consent status is 2.
 */
public final class ConsentFormLauncher implements FormLoadedListener {
    public final ValuePair consentInfo;
    public final Home home;

    public ConsentFormLauncher(ValuePair consentInfo, Home home) {
        this.consentInfo = consentInfo;
        this.home = home;
    }

    @Override
    public final void onFormLoaded(ConsentFormHost form) {
        ValuePair consentInfo = this.consentInfo;
        Home home = this.home;

        consentInfo.first = form;

        ConsentInfo info = (ConsentInfo)consentInfo.second;
        boolean isEnabled;
        // ready is read under the lock. When info is not ready the status counts as 0, so no form
        // is shown.
        synchronized(info.lock) {
            isEnabled = info.ready;
        }

        if((isEnabled ? info.store.preferences.getInt("consent_status", 0) : 0) == 2) {
            // The form was assigned just above, so null here means the loader delivered null.
            if(consentInfo.first == null) {
                Log.e("GDPRConsentManager", "Consent form is null");
                return;
            }

            ConsentFormCallback callback = new ConsentFormCallback(consentInfo, home);
            ConsentFormHost shownForm = (ConsentFormHost)consentInfo.first;
            Handler handler = MainThread.handler;
            // Must run on the main thread. Otherwise it throws before any show state changes.
            if(Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }

            // Only the first call flips showing to true. Any later call reports an error through
            // the callback instead of showing.
            if(!shownForm.showing.compareAndSet(false, true)) {
                FormError error = new FormErrorBuilder((shownForm.loadingPrivacyOptions ? "Privacy options form is being loading. Please try again later." : "ConsentForm#show can only be invoked once."), 3).build();
                callback.onFormDismissed(error);
            }
            else {
                FormWebView webView = shownForm.webView;
                FormClient client = webView.client;
                Runnable runnable = new ClientTask(client, 0);
                webView.handler.post(runnable);
                FormLifecycleCallbacks lifecycleCallbacks = new FormLifecycleCallbacks(shownForm, home);
                shownForm.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                shownForm.lifecycleCallbacks.set(lifecycleCallbacks);
                shownForm.presenter.activity = home;
                Dialog dialog = new Dialog(home, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(shownForm.webView);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                // With no window, the error goes to the callback and the dialog is never shown.
                if(window == null) {
                    FormError windowError = new FormErrorBuilder("Activity with null windows is passed in.", 3).build();
                    callback.onFormDismissed(windowError);
                }
                else {
                    // -1 is MATCH_PARENT for both dimensions, over a transparent background.
                    window.setLayout(-1, -1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    // 0x1000000 is FLAG_HARDWARE_ACCELERATED, set in both the flags and the mask.
                    window.setFlags(0x1000000, 0x1000000);
                    WindowHelper.setFitsSystemWindows(window, false);
                    // Set before show so the callback is in place once the dialog is visible.
                    shownForm.dismissListener.set(callback);
                    dialog.show();
                    shownForm.dialog = dialog;
                    // Sent only after the dialog is shown and stored on the form.
                    shownForm.webView.sendEvent("UMP_messagePresented", "");
                }
            }
        }
    }
}
