// Stand-in for the Play Billing library: reports a query that did not answer in time.
package billingapi;

import ads.BillingCallbacks;
import billing.PurchaseClient;
import billing.PurchaseResult;
import com.google.android.gms.internal.play_billing.v_2;

public final class TimeoutTask implements Runnable {
    public final PurchaseClient client;
    public final int operation;
    public final BillingCallbacks callbacks;

    public TimeoutTask(PurchaseClient client, int operation, BillingCallbacks callbacks) {
        this.client = client;
        this.operation = operation;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        PurchaseResult timeout = client.timeoutOutcome();
        client.logFailure(24, operation, timeout);
        callbacks.onPurchasesUpdated(timeout, v_2.s);
    }
}
