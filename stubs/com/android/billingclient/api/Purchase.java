// Stand-in for the Play Billing library: a purchase of one product.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String productId;
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(String productId, String purchaseToken, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    /**
     * Always PURCHASED here, whereas Play Billing's Purchase can also be PENDING or
     * UNSPECIFIED_STATE.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }
}
