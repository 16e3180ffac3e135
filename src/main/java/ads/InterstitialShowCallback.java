package ads;

import admob.FullScreenCallback;
import admob.ShowError;

import android.util.Log;

/**
 * Dismissal and failure to show both clear loadedAd and run onDismiss, so the caller continues either
 * way.
 */
public final class InterstitialShowCallback extends FullScreenCallback {
    public final AdMobInterstitialAd interstitialAd;
    public final Runnable onDismiss;
    public InterstitialShowCallback(AdMobInterstitialAd interstitialAd, Runnable onDismiss) {
        this.interstitialAd = interstitialAd;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onDismissed() {
        Log.d("AdMobInterstitialAd", "Ad dismissed.");
        interstitialAd.loadedAd = null;
        this.onDismiss.run();
    }

    @Override
    public final void onFailedToShow(ShowError error) {
        Log.e("AdMobInterstitialAd", "Ad failed to show: " + error.message);
        interstitialAd.loadedAd = null;
        this.onDismiss.run();
    }

    @Override
    public final void onShown() {
        Log.d("AdMobInterstitialAd", "Ad displayed successfully.");
        // shownCount is static, so it counts shows across all AdMobInterstitialAd instances.
        AdMobInterstitialAd.shownCount += 1;
    }
}
