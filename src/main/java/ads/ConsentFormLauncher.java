/*
 * Shows a consent form once it has finished loading. The loaded form is always stored in
 * formHolder.first, but it is presented only when the saved consent status is 2. Presentation
 * happens on the main thread, at most once per form, inside a full-screen translucent dialog over
 * the Home activity. Show failures and dismissals are reported to a ConsentFormCallback, which may
 * load the form again.
 */
package ads;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

import com.evviza.saturday.evogamepadtester.controller.Home;

import common.ValuePair;

import consent.ClientTask;
import consent.ConsentFormHost;
import consent.ConsentInfo;
import consent.FormError;
import consent.FormErrorBuilder;
import consent.FormLifecycleCallbacks;
import consent.FormWebView;

import listeners.FormLoadedListener;

public final class ConsentFormLauncher implements FormLoadedListener {
    public final ValuePair formHolder;
    public final Home home;

    public ConsentFormLauncher(ValuePair formHolder, Home home) {
        this.formHolder = formHolder;
        this.home = home;
    }

    @Override
    public final void onFormLoaded(ConsentFormHost form) {
        formHolder.first = form;

        ConsentInfo info = (ConsentInfo)formHolder.second;
        boolean ready;
        synchronized(info.lock) {
            ready = info.ready;
        }

        // Status counts as 0 until the consent info is ready, so a form is never shown before
        // then.
        if((ready ? info.store.preferences.getInt("consent_status", 0) : 0) == 2) {
            if(formHolder.first == null) {
                Log.e("GDPRConsentManager", "Consent form is null");
                return;
            }

            ConsentFormCallback callback = new ConsentFormCallback(formHolder, home);
            ConsentFormHost shownForm = (ConsentFormHost)formHolder.first;
            // Checked before any form state changes, so calling from another thread throws without
            // marking the form as showing.
            if(Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }

            // showing can flip from false to true only once per form; any later call gets error
            // code 3 through the callback, with a message that depends on whether privacy options
            // are loading.
            if(!shownForm.showing.compareAndSet(false, true)) {
                FormError error = new FormErrorBuilder((shownForm.loadingPrivacyOptions ? "Privacy options form is being loading. Please try again later." : "ConsentForm#show can only be invoked once."), 3).build();
                callback.onFormDismissed(error);
            }
            else {
                FormWebView webView = shownForm.webView;
                webView.handler.post(new ClientTask(webView.client, 0));
                // The lifecycle callbacks are both registered with the application and stored on
                // the form.
                FormLifecycleCallbacks lifecycleCallbacks = new FormLifecycleCallbacks(shownForm, home);
                shownForm.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                shownForm.lifecycleCallbacks.set(lifecycleCallbacks);
                shownForm.presenter.activity = home;
                Dialog dialog = new Dialog(home, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(shownForm.webView);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                // A null window reports error code 3 to the callback; showing stays true and the
                // registered lifecycle callbacks stay in place.
                if(window == null) {
                    FormError windowError = new FormErrorBuilder("Activity with null windows is passed in.", 3).build();
                    callback.onFormDismissed(windowError);
                }
                else {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                    // The dismiss listener is set before show so that a dismissal reaches the
                    // callback; the dialog is stored and the presented event is sent only after
                    // show.
                    shownForm.dismissListener.set(callback);
                    dialog.show();
                    shownForm.dialog = dialog;
                    shownForm.webView.sendEvent("UMP_messagePresented", "");
                }
            }
        }
    }
}
