// Stand-in for the Play Billing library: a product the store did not return.
package billingapi;

public final class MissingProduct {
    public final String productId;
    /** Why the store did not return it. */
    public final int statusCode;

    public MissingProduct(String productId, int statusCode) {
        this.productId = productId;
        this.statusCode = statusCode;
    }
}
