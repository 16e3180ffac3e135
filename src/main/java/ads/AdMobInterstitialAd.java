package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import interstitial.InterstitialAd;

/**
 * The app's interstitial helper: load() loads an ad unless one is loading or loaded; show() shows
 * the loaded ad, or runs onDismiss at once when there is none.
 */
public final class AdMobInterstitialAd {
    public final Activity activity;
    public final String adUnitId;
    /** True while an ad is loading. */
    public boolean loading;
    /** The loaded ad, or null. */
    public InterstitialAd loadedAd;
    /** How many ads were shown, over all instances. */
    public static int shownCount;

    public AdMobInterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void load() {
        if (loading || loadedAd != null) {
            return;
        }
        loading = true;
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
    }

    public void show(Activity activity, Runnable onDismiss) {
        if (loadedAd == null) {
            Log.d("AdMobInterstitialAd", "The interstitial ad wasn't ready yet.");
            onDismiss.run();
            return;
        }
        loadedAd.setFullScreenCallback(new InterstitialShowCallback(this, onDismiss));
        loadedAd.show(activity);
    }
}
