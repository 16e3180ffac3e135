// Stand-in for the Play Billing library's client and the store behind it. It connects while the
// device is online, answers product queries for the products it is asked for, launches purchase
// flows, and keeps owned purchases in its own preferences. It answers unpaid: a launched flow
// brings no purchase back unless test code sets paid.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.x6_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import ads.BillingCallbacks;
import billingapi.OfferInfo;
import billingapi.ProductEntry;
import billingapi.SetupListener;
import billingtasks.QueryParams;
import common.ValuePair;

public final class PurchaseClient {
    private static final String TAG = "BillingClient";
    private static final String OWNED = "owned:";
    private static final String ACKNOWLEDGED = "acknowledged:";

    /** Whether a launched flow is paid for; only test code sets it. */
    static boolean paid;

    private final Context context;
    private final BillingCallbacks purchasesListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean connected;

    public PurchaseClient(Context context, BillingCallbacks purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public void connect(SetupListener listener) {
        // Connection here depends only on whether a network is active, and offline setup answers
        // code 2 (SERVICE_UNAVAILABLE). Play Billing's startConnection instead binds to the Play
        // Store service.
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        connected = network != null && network.isConnected();
        if (connected && executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        PurchaseResult result = connected ? new PurchaseResult(0, "")
                : new PurchaseResult(2, "Billing service unavailable: no network connection");
        handler.post(() -> listener.onSetupFinished(result));
    }

    public void disconnect() {
        connected = false;
        executor.shutdownNow();
    }

    public Handler handler() {
        return handler;
    }

    public ExecutorService executor() {
        return executor;
    }

    /**
     * Runs task on executor and runs onTimeout on handler when it has not finished after
     * timeoutMillis. Null when the executor takes no more tasks.
     */
    public static Future<?> submit(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            Log.w(TAG, "Async task rejected: " + e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    public PurchaseResult timeoutOutcome() {
        return new PurchaseResult(-3, "Timeout communicating with service.");
    }

    public void logFailure(int reason, int operation, PurchaseResult result) {
        Log.w(TAG, "Billing call failed (reason " + reason + ", operation " + operation + "): " + result.debugMessage);
    }

    public void queryProductDetails(QueryParams params, BillingCallbacks callbacks) {
        if (!connected) {
            handler.post(() -> callbacks.onProductDetailsResponse(new PurchaseResult(-1, "Service disconnected."),
                    new ValuePair(Collections.emptyList(), Collections.emptyList())));
            return;
        }
        List<ProductInfo> details = new ArrayList<>();
        try {
            for (ProductEntry entry : params.products) {
                JSONObject json = new JSONObject()
                        .put("productId", entry.productId)
                        .put("type", entry.productType)
                        .put("packageName", context.getPackageName());
                // Every requested id comes back with a built offer token, whereas the real store
                // returns only products it knows.
                details.add(new ProductInfo(entry.productId, json,
                        new OfferInfo(entry.productId, "offer:" + entry.productType + ":" + entry.productId)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> callbacks.onProductDetailsResponse(new PurchaseResult(0, ""),
                new ValuePair(details, new ArrayList<>())));
    }

    public PurchaseResult launchFlow(Activity activity, x6_2 params) {
        if (!connected) {
            return new PurchaseResult(-1, "Service disconnected.");
        }
        // Only the first product is read, and no purchase screen appears. Play Billing's
        // launchBillingFlow opens the store's own purchase UI.
        ProductParams product = (ProductParams) params.q_3.get(0);
        Log.i(TAG, "Purchase flow launched for " + product.product.productId + " with offer " + product.offerToken);
        if (paid) {
            String token = UUID.randomUUID().toString();
            store().edit().putString(OWNED + product.product.productId, token).apply();
            Purchase purchase = new Purchase(product.product.productId, token, false);
            handler.post(() -> purchasesListener.onPurchasesUpdated(new PurchaseResult(0, ""),
                    Collections.singletonList(purchase)));
        }
        return new PurchaseResult(0, "");
    }

    /**
     * Answers at once and marks any token, owned or not, as acknowledged. Play Billing's
     * acknowledgePurchase reports its result through a listener instead.
     */
    public PurchaseResult acknowledgePurchase(String purchaseToken) {
        store().edit().putBoolean(ACKNOWLEDGED + purchaseToken, true).apply();
        return new PurchaseResult(0, "");
    }

    public List<Purchase> ownedPurchases() {
        SharedPreferences store = store();
        List<Purchase> owned = new ArrayList<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            if (entry.getKey().startsWith(OWNED)) {
                String token = (String) entry.getValue();
                owned.add(new Purchase(entry.getKey().substring(OWNED.length()), token,
                        store.getBoolean(ACKNOWLEDGED + token, false)));
            }
        }
        return owned;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("billing_store", Context.MODE_PRIVATE);
    }
}
