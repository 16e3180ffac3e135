package v4;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.emoji2.text.p_2;

import com.android.billingclient.api.Purchase;

import ads.BillingCallbacks;
import ads.BillingManager;
import billing.PurchaseClient;
import billing.PurchaseResult;
import tasks.PendingTask;

/**
 * The app's billing manager: the client for its activity, the loaded product details, and the
 * handling of purchases that remove the ads.
 */
public final class PurchaseManager {
    public final Activity activity;
    public final PurchaseClient client;
    public Object productDetails;

    public PurchaseManager(Activity activity) {
        this.activity = activity;
        this.client = new PurchaseClient(activity, new BillingCallbacks(this));
    }

    /**
     * A purchased purchase is acknowledged when it is not yet, and then the ads are removed.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        if (!purchase.isAcknowledged()) {
            PurchaseResult result = client.acknowledgePurchase(purchase.getPurchaseToken());
            if (result.responseCode != 0) {
                Log.e("BillingManager", "acknowledgePurchase failed: " + result.debugMessage);
                return;
            }
        }
        activity.getSharedPreferences(p_2.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(p_2.KEY_ADS_REMOVED, true).apply();
        Log.d("BillingManager", "Ads removed by purchase " + purchase.getProducts());
    }

    /**
     * Connects the client again; the returned task stands for that reconnection.
     */
    public PendingTask fetch() {
        client.connect(new BillingManager(1, this));
        return new PendingTask();
    }
}
