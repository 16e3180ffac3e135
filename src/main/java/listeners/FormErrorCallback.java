package listeners;

import android.util.Log;

import androidx.emoji2.text.t_2;

/**
 * Logs a consent request or form load that failed.
 */
public final class FormErrorCallback {
    public final int kind;

    public FormErrorCallback(int kind) {
        this.kind = kind;
    }

    public void onFormError(t_2 error) {
        Log.e("GDPRConsentManager", "Consent request failed: " + error.p);
    }
}
