// Stand-in for the Google Mobile Ads SDK's interstitial ad: it loads while the device is online,
// shows a plain full-screen placeholder with a close button, reports shown, and reports dismissed
// when closed.
package interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import admob.FullScreenCallback;
import admob.LoadError;
import admob.ShowError;

public final class InterstitialAd {
    public final String adUnitId;
    private FullScreenCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Decides only from the connection state and never fetches an ad, unlike the Mobile Ads SDK,
     * which requests one for the ad unit and can still fail while online.
     */
    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                callback.onLoaded(new InterstitialAd(adUnitId));
            } else {
                callback.onLoadFailed(new LoadError("No network connection"));
            }
        });
    }

    public void setFullScreenCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows a dialog with fixed text and a Close button, unlike the SDK, which shows the loaded
     * ad's own creative in its full-screen ad activity.
     */
    public void show(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            callback.onFailedToShow(new ShowError("The activity is finishing"));
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.rgb(255, 224, 130));
        TextView text = new TextView(activity);
        text.setText("Interstitial ad " + adUnitId);
        text.setTextColor(Color.BLACK);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(text);
        content.addView(close);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> callback.onDismissed());
        dialog.show();
        callback.onShown();
    }
}
