/*
 * Robolectric tests for the remove-ads purchase as Home drives it: startup connects billing and
 * loads product details, the in-app-purchases card launches the purchase flow, and a paid purchase
 * is acknowledged and stored so the next Home hides the ad views. The static PurchaseClient.paid
 * decides whether a launched flow ends paid; unpaid() resets it after every test so one test's
 * setting never reaches the next.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.emoji2.text.p_2;

import com.evviza.saturday.evogamepadtester.R;
import com.evviza.saturday.evogamepadtester.TestHost;
import com.evviza.saturday.evogamepadtester.controller.Home;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ads.BillingManager;
import v4.PurchaseManager;

/** The remove-ads purchase through Home, BillingManager and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsPurchaseTest {

    @After
    public void unpaid() {
        PurchaseClient.paid = false;
    }

    private static Home startHome() throws InterruptedException {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TestHost.settle();
        return home;
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Reads the ads_removed flag that PurchaseManager.handlePurchase writes, through p_2 with Home
     * as its context.
     */
    private static boolean adsRemoved(Home home) {
        p_2 purchase = new p_2();
        purchase.a = home;
        return purchase.e();
    }

    @Test
    public void homeStartConnectsAndLoadsTheProduct() throws Exception {
        Home home = startHome();

        // productDetails is declared as Object, so it is cast to check that startup loaded the
        // in_app_remove_ads product.
        assertEquals("in_app_remove_ads", ((ProductInfo) home.billingManager.productDetails).productId);
        assertTrue(logged("BillingManager", "Billing setup OK"));
    }

    @Test
    public void purchaseCardLaunchesTheFlowAndUnpaidChangesNothing() throws Exception {
        Home home = startHome();

        home.findViewById(R.id.cv_section_in_app_purchases).performClick();
        TestHost.settle();

        assertTrue(logged("BillingClient",
                "Purchase flow launched for in_app_remove_ads with offer offer:inapp:in_app_remove_ads"));
        // With paid left false the flow launches but nothing is granted: the flag stays false and
        // the banner stays visible.
        assertFalse(adsRemoved(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_common_banner_ad).getVisibility());
    }

    @Test
    public void paidPurchaseIsAcknowledgedAndTheNextStartHidesAds() throws Exception {
        // Set before Home starts so the flow launched from the card completes as paid.
        PurchaseClient.paid = true;
        Home home = startHome();

        home.findViewById(R.id.cv_section_in_app_purchases).performClick();
        TestHost.settle();

        assertTrue(adsRemoved(home));
        PurchaseClient client = home.billingManager.client;
        // handlePurchase acknowledges a purchase that is not yet acknowledged; this reads the
        // client's owned purchase back to see that step took effect.
        assertTrue(client.ownedPurchases().get(0).isAcknowledged());
        // A second Home started after the flag is stored must hide the purchase card and banner
        // and leave interstitialAd null.
        Home next = startHome();
        assertEquals(View.GONE, next.findViewById(R.id.cv_section_in_app_purchases).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.fl_common_banner_ad).getVisibility());
        assertNull(next.interstitialAd);
    }

    @Test
    public void setupFailureIsLoggedAndThePurchaseCardOnlyLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without an active network billing setup fails, productDetails stays null, and a card
        // click only logs.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Home home = startHome();

        assertTrue(logged("BillingManager", "Billing setup failed: "));
        home.findViewById(R.id.cv_section_in_app_purchases).performClick();
        assertTrue(logged("BillingManager", "makePurchase(): productDetails is null"));
        assertFalse(logged("BillingClient", "Purchase flow launched"));
    }

    @Test
    public void purchasesQueryThatCannotRunTakesTheTimeoutPath() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        PurchaseManager manager = new PurchaseManager(home);
        // A separate PurchaseManager whose client is disconnected before the setup callback is
        // fired by hand.
        manager.client.disconnect();

        // Code 0 reports setup as successful, the same value handlePurchase treats as success, so
        // the product query runs and meets the disconnected client.
        new BillingManager(1, manager).onSetupFinished(new PurchaseResult(0, ""));
        TestHost.settle();

        assertTrue(logged("BillingClient", "Timeout communicating with service."));
        assertTrue(logged("BillingManager", "queryProductDetailsAsync error: "));
        assertFalse(adsRemoved(home));
    }
}
