// Stand-in for the Play Billing library: queries the owned purchases and hands them to the
// callbacks on the main thread.
package billingtasks;

import java.util.List;
import java.util.concurrent.Callable;

import ads.BillingCallbacks;
import billing.PurchaseClient;
import billing.PurchaseResult;
import com.android.billingclient.api.Purchase;

public final class PurchasesQuery implements Callable<Void> {
    public final PurchaseClient client;
    public final BillingCallbacks callbacks;

    public PurchasesQuery(PurchaseClient client, BillingCallbacks callbacks) {
        this.client = client;
        this.callbacks = callbacks;
    }

    @Override
    public Void call() {
        List<Purchase> owned = client.ownedPurchases();
        client.handler().post(() -> callbacks.onPurchasesUpdated(new PurchaseResult(0, ""), owned));
        return null;
    }
}
