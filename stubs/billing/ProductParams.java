// Stand-in for the Play Billing library: one product of a purchase flow.
package billing;

import v4.ParamsBuilder;

public final class ProductParams {
    public final ProductInfo product;
    public final String offerToken;

    public ProductParams(ParamsBuilder builder) {
        this.product = (ProductInfo) builder.productDetails;
        this.offerToken = builder.offerToken;
    }
}
