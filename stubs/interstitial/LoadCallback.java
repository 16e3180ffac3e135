// Stand-in for the Google Mobile Ads SDK: the interstitial load callback.
package interstitial;

import admob.LoadError;

public abstract class LoadCallback {
    public abstract void onLoaded(InterstitialAd loadedAd);

    public abstract void onLoadFailed(LoadError error);
}
