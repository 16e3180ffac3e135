package ads;

import android.util.Log;

import com.evviza.saturday.evogamepadtester.controller.Home;

import common.ValuePair;

import consent.ConsentInfo;
import consent.FormError;

public final class ConsentFormCallback {
    public final ValuePair consentInfo;
    public final Home home;

    public ConsentFormCallback(ValuePair consentInfo, Home home) {
        this.consentInfo = consentInfo;
        this.home = home;
    }

    /**
     * An error is only logged. Otherwise the form is loaded again unless the stored status is 3.
     */
    public final void onFormDismissed(FormError error) {
        ValuePair consentInfo = this.consentInfo;
        Home home = this.home;

        if(error != null) {
            // An error occurred showing the form.
            Log.e("GDPRConsentManager", "Consent form show failed: " + error.message);
        }
        else {
            ConsentInfo info = (ConsentInfo)consentInfo.second;
            boolean isEnabled;
            synchronized(info.lock) {
                isEnabled = info.ready;
            }

            // Reads as 0 while info is not ready, which leads to another form load.
            int consentStatus = isEnabled ? info.store.preferences.getInt("consent_status", 0) : 0;
            if(consentStatus == 3) {
                Log.d("GDPRConsentManager", "App can start requesting ads");
            }
            else {
                consentInfo.loadForm(home);
            }
        }
    }
}
