package listeners;

import android.util.Log;

import consent.FormError;

/**
 * Logs a consent request or form load that failed.
 */
public final class FormErrorCallback {
    public final int kind;

    public FormErrorCallback(int kind) {
        this.kind = kind;
    }

    public void onFormError(FormError error) {
        Log.e("GDPRConsentManager", "Consent request failed: " + error.message);
    }
}
