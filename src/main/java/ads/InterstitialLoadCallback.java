package ads;

import admob.LoadError;

import android.util.Log;

import com.google.android.gms.internal.ads.rj0;
import com.google.android.gms.internal.ads.yp;

import interstitial.InterstitialHandle;
import interstitial.LoadCallback;

/**
 * Both outcomes reset b to false. Success stores the loaded ad in e, and failure clears e.
 */
public final class InterstitialLoadCallback extends LoadCallback {
    public final rj0 ad;
    public InterstitialLoadCallback(rj0 ad) {
        this.ad = ad;
    }

    @Override
    public final void onLoaded(Object loadedAd) {
        rj0 ad = this.ad;
        ad.b = false;
        // Throws ClassCastException unless the loaded object is an InterstitialHandle that is also
        // a yp.
        ad.e = (yp)((InterstitialHandle)loadedAd);
        Log.d("AdMobInterstitialAd", "Interstitial ad loaded.");
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        rj0 ad = this.ad;
        ad.b = false;
        ad.e = null;
        Log.e("AdMobInterstitialAd", "Failed to load interstitial ad: " + (String)error.message);
    }
}
