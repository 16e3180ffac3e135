// Stand-in for the Play Billing library: a product to query, the app's remove-ads in-app product.
package billingapi;

public final class ProductEntry {
    public final String productId = "in_app_remove_ads";
    public final String productType = "inapp";
}
