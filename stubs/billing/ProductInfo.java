// Stand-in for the Play Billing library: a product's details as the store answers them.
package billing;

import org.json.JSONObject;

import billingapi.OfferInfo;

public final class ProductInfo {
    public final String productId;
    public final JSONObject json;
    private final OfferInfo offer;

    public ProductInfo(String productId, JSONObject json, OfferInfo offer) {
        this.productId = productId;
        this.json = json;
        this.offer = offer;
    }

    /** The one-time purchase offer, or null. */
    public OfferInfo getOfferDetails() {
        return offer;
    }
}
