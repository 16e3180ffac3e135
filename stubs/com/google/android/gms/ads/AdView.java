// Stand-in for the Google Mobile Ads SDK's banner: loading shows a plain placeholder of the set
// size and reports loaded to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        // A missing unit id or size is accepted here, giving an empty label or a wrapped height.
        // The SDK's loadAd throws IllegalStateException when either is unset.
        placeholder.setText("Ad " + (adUnitId != null ? adUnitId : ""));
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.rgb(255, 224, 130));
        placeholder.setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int height = adSize != null && adSize.height > 0 ? Math.round(adSize.height * density) : LayoutParams.WRAP_CONTENT;
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** Releases the ad: its placeholder goes and the listener hears nothing more. */
    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
