/*
 * Handles dismissal of a consent form. An error is only logged; otherwise the stored consent
 * status decides whether ads may be requested or the form is loaded again for the Home activity.
 */
package ads;

import android.util.Log;

import com.evviza.saturday.evogamepadtester.controller.Home;

import common.ValuePair;

import consent.ConsentInfo;
import consent.FormError;

public final class ConsentFormCallback {
    public final ValuePair formHolder;
    public final Home home;

    public ConsentFormCallback(ValuePair formHolder, Home home) {
        this.formHolder = formHolder;
        this.home = home;
    }

    public final void onFormDismissed(FormError error) {
        if(error != null) {
            // An error occurred showing the form.
            Log.e("GDPRConsentManager", "Consent form show failed: " + error.message);
        }
        else {
            ConsentInfo info = (ConsentInfo)formHolder.second;
            boolean ready;
            synchronized(info.lock) {
                ready = info.ready;
            }

            // Status reads as 0 until the consent info is ready; any value other than 3, including
            // that 0, loads the form again through formHolder.
            int consentStatus = ready ? info.store.preferences.getInt("consent_status", 0) : 0;
            if(consentStatus == 3) {
                Log.d("GDPRConsentManager", "App can start requesting ads");
            }
            else {
                formHolder.loadForm(home);
            }
        }
    }
}
