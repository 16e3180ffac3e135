package ads;

import admob.FullScreenCallback;
import admob.ShowError;

import android.util.Log;

import com.google.android.gms.internal.ads.rj0;

/**
 * Dismissal and failure to show both clear e and run onDismiss, so the caller continues either
 * way.
 */
public final class InterstitialShowCallback extends FullScreenCallback {
    public final rj0 interstitialAd;
    public final Runnable onDismiss;
    public InterstitialShowCallback(rj0 interstitialAd, Runnable onDismiss) {
        this.interstitialAd = interstitialAd;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onDismissed() {
        Log.d("AdMobInterstitialAd", "Ad dismissed.");
        interstitialAd.e = null;
        this.onDismiss.run();
    }

    @Override
    public final void onFailedToShow(ShowError error) {
        Log.e("AdMobInterstitialAd", "Ad failed to show: " + (String)error.message);
        interstitialAd.e = null;
        this.onDismiss.run();
    }

    @Override
    public final void onShown() {
        Log.d("AdMobInterstitialAd", "Ad displayed successfully.");
        // g is static, so it counts shows across all rj0 instances.
        rj0.g += 1;
    }
}
