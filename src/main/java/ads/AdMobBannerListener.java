package ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs banner ad events under the AdMobBannerAd tag. It keeps no state and takes no action on any
 * event.
 */
public final class AdMobBannerListener extends AdListener {

    /**
     * Called when an ad is clicked.
     */
    @Override
    public final void onAdClicked() {
        Log.d("AdMobBannerAd", "Ad clicked");
    }

    /**
     * Called when an ad is successfully loaded.
     */
    @Override
    public final void onAdLoaded() {
        Log.d("AdMobBannerAd", "Ad loaded");
    }

    /**
     * Called when an ad is closed.
     */
    @Override
    public final void onAdClosed() {
        Log.d("AdMobBannerAd", "Ad closed");
    }

    /**
     * Called when an ad is opened.
     */
    @Override
    public final void onAdOpened() {
        Log.d("AdMobBannerAd", "Ad opened");
    }
}
