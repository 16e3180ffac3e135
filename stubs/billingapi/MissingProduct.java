// Stand-in for the Play Billing library: a product the store did not return.
package billingapi;

public final class MissingProduct {
    public final String productId;

    public MissingProduct(String productId) {
        this.productId = productId;
    }
}
