package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import ads.InterstitialLoadCallback;
import ads.InterstitialShowCallback;

/**
 * The app's interstitial helper: a() loads an ad unless one is loading or loaded; b() shows the
 * loaded ad, or runs onDismiss at once when there is none.
 */
public final class rj0 {
    public final Activity activity;
    public final String adUnitId;
    /** True while an ad is loading. */
    public boolean b;
    /** The loaded ad, or null. */
    public yp e;
    /** How many ads were shown, over all instances. */
    public static int g;

    public rj0(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void a() {
        if (b || e != null) {
            return;
        }
        b = true;
        yp.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
    }

    public void b(Activity activity, Runnable onDismiss) {
        if (e == null) {
            Log.d("AdMobInterstitialAd", "The interstitial ad wasn't ready yet.");
            onDismiss.run();
            return;
        }
        e.setFullScreenCallback(new InterstitialShowCallback(this, onDismiss));
        e.show(activity);
    }
}
