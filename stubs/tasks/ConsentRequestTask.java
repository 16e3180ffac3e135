// Stand-in for the consent SDK's consent request: while the device is online it marks the info
// ready, records that consent is required when the user has not answered yet, and hands the
// loaded form to the listener on the main thread; offline it reports an error.
package tasks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import consent.ConsentFormHost;
import consent.ConsentInfo;
import consent.ConsentSdk;
import consent.FormErrorBuilder;
import consent.MainThread;
import input.DpadDecoder;
import listeners.FormErrorCallback;
import listeners.FormLoadedListener;

public final class ConsentRequestTask implements Runnable {
    public final ConsentSdk sdk;
    public final Activity activity;
    public final DpadDecoder params;
    public final FormLoadedListener listener;
    public final FormErrorCallback onError;

    public ConsentRequestTask(ConsentSdk sdk, Activity activity, DpadDecoder params, FormLoadedListener listener, FormErrorCallback onError) {
        this.sdk = sdk;
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        this.onError = onError;
    }

    @Override
    public void run() {
        NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            MainThread.handler.post(() -> onError.onFormError(new FormErrorBuilder("No network connection", 2).build()));
            return;
        }
        ConsentInfo info = sdk.managerProvider.get();
        SharedPreferences preferences = info.store.preferences;
        if (preferences.getInt("consent_status", 0) == 0) {
            preferences.edit().putInt("consent_status", 2).commit();
        }
        synchronized (info.lock) {
            info.ready = true;
        }
        MainThread.handler.post(() -> listener.onFormLoaded(new ConsentFormHost(activity, info)));
    }
}
