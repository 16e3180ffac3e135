// Stand-in for the Play Billing library: the client's connection listener.
package billingapi;

import billing.PurchaseResult;

public interface SetupListener {
    void onSetupFinished(PurchaseResult result);

    void onServiceDisconnected();
}
