/*
 * Receives billing responses and applies them to a PurchaseManager. Purchase updates go one by one
 * to its handlePurchase. A product-details response stores the first returned product on the
 * manager and logs each product the service could not fetch. Neither callback touches the data
 * unless the response code is 0.
 */
package ads;

import android.util.Log;

import billing.ProductInfo;
import billing.PurchaseResult;

import billingapi.MissingProduct;
import billingapi.OfferInfo;

import com.android.billingclient.api.Purchase;

import common.ValuePair;

import java.util.List;

import v4.PurchaseManager;

/**
 * Routes billing results to the PurchaseManager given at construction.
 */
public final class BillingCallbacks {
    public final PurchaseManager billingManager;
    public BillingCallbacks(PurchaseManager billingManager) {
        this.billingManager = billingManager;
    }

    /**
     * On code 0 each purchase is handled in list order; any other code drops the list without
     * logging anything.
     */
    public void onPurchasesUpdated(PurchaseResult result, List list) {
        PurchaseManager billingManager = this.billingManager;
        if(result.responseCode == 0) {
            for (Object next : ((List<Purchase>)list)) {
                billingManager.handlePurchase((Purchase)next);
            }
        }
    }

    public void onProductDetailsResponse(PurchaseResult result, ValuePair productDetailsResponse) {
        if(result.responseCode != 0) {
            Log.e("BillingManager", "queryProductDetailsAsync error: " + result.debugMessage);
            return;
        }

        // first holds the fetched details and only element 0 is kept, so with several products the
        // rest are ignored; second holds the unfetched entries, which are logged even when the
        // first list is empty.
        List list = (List)productDetailsResponse.first;
        if(!list.isEmpty()) {
            ProductInfo productDetails = (ProductInfo)list.get(0);
            PurchaseManager billingManager = this.billingManager;
            billingManager.productDetails = productDetails;
            OfferInfo offer = productDetails.getOfferDetails();
            String productTitle = offer != null ? offer.label : "--";
            Log.d("BillingManager", "Loaded product " + ((ProductInfo)billingManager.productDetails).productId + " – " + productTitle);
        }
        else {
            Log.w("BillingManager", "No product details found for: in_app_remove_ads");
        }

        for(Object next : ((List)productDetailsResponse.second)) {
            Log.w("BillingManager", "Unfetched product " + ((MissingProduct)next).productId + " / reason = " + ((MissingProduct)next).statusCode);
        }
    }
}
