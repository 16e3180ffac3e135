/*
 * Completion listener for Mobile Ads SDK initialisation that writes one debug line under the
 * MobileAds tag.
 */
package callbacks;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Logs that the Mobile Ads SDK finished initialising.
 */
public final class InitCallback implements OnInitializationCompleteListener {
    public final int kind;

    public InitCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // The InitializationStatus argument is not inspected, so the same line is logged whatever
        // the SDK reports.
        Log.d("MobileAds", "Mobile Ads initialised");
    }
}
