package ads;

import android.util.Log;

import billing.ServiceController;

import billingapi.BillingOutcome;
import billingapi.MissingProduct;
import billingapi.OfferInfo;
import billingapi.ProductInfo;

import com.android.billingclient.api.Purchase;

import common.ValuePair;

import java.util.List;

/**
 * Routes billing results to the ServiceController given at construction.
 */
public final class BillingCallbacks {
    public final ServiceController billingManager;
    public BillingCallbacks(ServiceController billingManager) {
        this.billingManager = billingManager;
    }

    /**
     * Purchases are handled only on response code 0, and the list must then be non-null.
     */
    public void onPurchasesUpdated(BillingOutcome result, List list) {
        ServiceController billingManager = this.billingManager;
        if(result.responseCode == 0) {
            for (Object next : ((List<Purchase>)list)) {
                billingManager.handlePurchase((Purchase)next);
            }
        }
    }

    public void onProductDetailsResponse(BillingOutcome result, ValuePair productDetailsResponse) {
        if(result.responseCode != 0) {
            Log.e("BillingManager", "queryProductDetailsAsync error: " + result.debugMessage);
            return;
        }

        // first holds the details list and second the unfetched entries. Only the first product is
        // kept.
        List list = (List)productDetailsResponse.first;
        if(!list.isEmpty()) {
            ProductInfo productDetails = (ProductInfo)list.get(0);
            ServiceController billingManager = this.billingManager;
            billingManager.productDetails = productDetails;
            OfferInfo offer = productDetails.oneTimeOffer();
            // "--" is shown when the product has no one-time offer.
            String productTitle = offer != null ? offer.label : "--";
            Log.d("BillingManager", "Loaded product " + ((ProductInfo)billingManager.productDetails).productId + " – " + productTitle);
        }
        else {
            Log.w("BillingManager", "No product details found for: in_app_remove_ads");
        }

        // second must be non-null, even when no details were found.
        for(Object next : ((List)productDetailsResponse.second)) {
            Log.w("BillingManager", "Unfetched product " + ((MissingProduct)next).productId + " / reason = " + ((MissingProduct)next).productId);
        }
    }
}
