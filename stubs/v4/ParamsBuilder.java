// Stand-in for the Play Billing library: the builder of a purchase flow's product.
package v4;

public final class ParamsBuilder {
    public Object productDetails;
    public String offerToken;

    public ParamsBuilder(int capacity) {
    }
}
