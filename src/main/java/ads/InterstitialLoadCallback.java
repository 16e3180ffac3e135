package ads;

import admob.LoadError;

import android.util.Log;

import interstitial.InterstitialAd;
import interstitial.LoadCallback;

/**
 * Both outcomes reset loading to false. Success stores the loaded ad in loadedAd, and failure
 * clears loadedAd.
 */
public final class InterstitialLoadCallback extends LoadCallback {
    public final AdMobInterstitialAd ad;
    public InterstitialLoadCallback(AdMobInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onLoaded(InterstitialAd loadedAd) {
        ad.loading = false;
        ad.loadedAd = loadedAd;
        Log.d("AdMobInterstitialAd", "Interstitial ad loaded.");
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        ad.loading = false;
        ad.loadedAd = null;
        Log.e("AdMobInterstitialAd", "Failed to load interstitial ad: " + error.message);
    }
}
