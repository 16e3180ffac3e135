/*
 * Runs the home screen of a gamepad tester: each card tap either opens a test screen directly or
 * first shows an interstitial ad, and one card starts an in-app purchase through the purchase
 * manager. onCreate wires the click listeners and connects the billing client. It then initializes
 * Mobile Ads and shows or hides the banner, purchase card and spacer depending on consentInfo.e().
 * After that it starts a consent request on the consent SDK's executor and runs a launch-count and
 * elapsed-days check that may show a rate dialog. onResume reloads the interstitial when one was
 * created, and onDestroy disconnects the billing client that onCreate connected.
 */
package com.evviza.saturday.evogamepadtester.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.emoji2.text.p_2;

import com.evviza.saturday.evogamepadtester.About;
import com.evviza.saturday.evogamepadtester.R;
import com.evviza.saturday.evogamepadtester.Troubleshoot;
import com.evviza.saturday.evogamepadtester.UniversalMode;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.x6_2;
import com.google.android.gms.internal.play_billing.q_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ads.AdMobInterstitialAd;
import ads.BillingManager;
import ads.ConsentFormLauncher;
import billing.ProductInfo;
import billing.ProductParams;
import billing.PurchaseClient;
import billing.PurchaseResult;
import callbacks.InitCallback;
import callbacks.InterstitialCallback;
import common.ValuePair;
import consent.ConsentInfo;
import consent.ConsentSdk;
import input.DpadDecoder;
import listeners.FormErrorCallback;
import rating.RateButtonListener;
import rating.RateManager;
import tasks.ConsentRequestTask;
import util.WindowFlags;
import v4.ParamsBuilder;
import v4.PurchaseManager;

public class Home extends AppCompatActivity implements View.OnClickListener {
    /**
     * Per-section flags read by onClick: while a flag is false and consentInfo.e() is false, a tap
     * shows the interstitial instead of opening the section; once true, the section opens
     * directly. They are public so other code can set them; nothing in this class does.
     */
    public boolean androidGamePadAdShown = false;
    public boolean universalModeAdShown = false;
    public boolean playstationTypeOneAdShown = false;
    public boolean playstationTypeTwoAdShown = false;

    public CardView inAppPurchasesCard;
    /**
     * Created only in the branch of onCreate where consentInfo.e() is false, so it stays null
     * otherwise; onResume checks for null, and onClick reaches it only when e() is false.
     */
    public AdMobInterstitialAd interstitialAd;
    public FrameLayout bannerContainer;
    /**
     * Gets its context in onCreate before e() is first called there; onClick relies on that
     * assignment having already happened.
     */
    public p_2 consentInfo;
    public View commonAdSpacer;
    /**
     * Holds the billing client, the product details and the activity used to launch the purchase
     * flow; it is connected in onCreate and disconnected in onDestroy.
     */
    public PurchaseManager billingManager;

    public static final int defaultValue = 0;


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cv_section_android_gamepad) {
            // A true result from e() or an earlier ad for this card skips the ad. Otherwise the
            // interstitial is shown with a callback carrying this card's index: 0 here, 1 and 2
            // for the PlayStation cards, and 3 for universal mode.
            if (consentInfo.e() || androidGamePadAdShown) {
                Intent i = new Intent(this, AndroidGamePad.class);
                startActivity(i);
            } else {
                interstitialAd.show(this, new InterstitialCallback(this, 0));
            }
        } else if (v.getId() == R.id.cv_section_playstation_mode_type_1) {
            if (consentInfo.e() || playstationTypeOneAdShown) {
                Intent i = new Intent(this, PlaystationTypeOne.class);
                startActivity(i);
            } else {
                interstitialAd.show(this, new InterstitialCallback(this, 1));
            }
        } else if (v.getId() == R.id.cv_section_playstation_mode_type_2) {
            if (consentInfo.e() || playstationTypeTwoAdShown) {
                Intent i = new Intent(this, PlaystationTypeTwo.class);
                startActivity(i);
            } else {
                interstitialAd.show(this, new InterstitialCallback(this, 2));
            }
        } else if (v.getId() == R.id.cv_section_universal_mode) {
            if (consentInfo.e() || universalModeAdShown) {
                Intent i = new Intent(this, UniversalMode.class);
                startActivity(i);
            } else {
                interstitialAd.show(this, new InterstitialCallback(this, 3));
            }
        } else if (v.getId() == R.id.cv_section_user_guide) {
            //custom user guide from the app
            Intent i = new Intent(this, Troubleshoot.class);
            startActivity(i);
        } else if (v.getId() == R.id.cv_section_vibrate_test) {
            Intent i = new Intent(this, VibrateActivity.class);
            startActivity(i);
        } else if (v.getId() == R.id.cv_section_about) {
            //about from the app
            Intent i = new Intent(this, About.class);
            startActivity(i);
        } else if (v.getId() == R.id.cv_section_in_app_purchases) {
            // Product details must already be present on the purchase manager; a tap before they
            // are set logs an error and does nothing.
            PurchaseManager billingManager1 = billingManager;
            ProductInfo productDetails = (ProductInfo) billingManager1.productDetails;
            if (productDetails == null) {
                Log.e("BillingManager", "makePurchase(): productDetails is null");
                return;
            }

            // Build the product parameters, using the offer token when one is available
            ParamsBuilder paramsBuilder = new ParamsBuilder(16);
            paramsBuilder.productDetails = productDetails;
            // The offer token is copied only when both the offer details and the token exist, so a
            // product without an offer goes ahead with the token left unset.
            if (productDetails.getOfferDetails() != null) {
                String offerToken = productDetails.getOfferDetails().offerToken;
                if (offerToken != null) {
                    paramsBuilder.offerToken = offerToken;
                }
            }
            if ((ProductInfo) paramsBuilder.productDetails == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }

            // The flow takes a list, here always one element, copied into a mutable ArrayList for
            // the emptiness and null checks below; with one non-null element neither check throws.
            List<ProductParams> productParams = Collections.singletonList(new ProductParams(paramsBuilder));
            ArrayList<ProductParams> productDetailsParamsList = new ArrayList<>(productParams);
            boolean empty = productDetailsParamsList.isEmpty();
            if (empty) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            int size = productDetailsParamsList.size();
            for (int index = 0; index < size; index++) {
                if (productDetailsParamsList.get(index) == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
            }

            // Build the purchase flow parameters
            x6_2 flowParams = new x6_2(0);
            // o is set only when the first product's JSON has a non-empty packageName value.
            flowParams.o = !empty
                    && !productDetailsParamsList.get(0).product.json.optString("packageName").isEmpty();
            boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
            boolean noExternalTransaction = TextUtils.isEmpty(null);
            if (hasOldPurchase && !noExternalTransaction) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            flowParams.p = new DpadDecoder();
            flowParams.r = new ArrayList<>();
            flowParams.q_3 = q_2.j(productDetailsParamsList);

            // The flow is launched on the activity stored in the purchase manager rather than on
            // this; any response code other than 0 is logged with its debug message and the method
            // returns.
            PurchaseResult result = ((PurchaseClient) billingManager1.client)
                    .launchFlow((Home) billingManager1.activity, flowParams);
            if (result.responseCode != 0) {
                Log.e("BillingManager", "launchBillingFlow failed: " + result.debugMessage + " subCode=" + result.responseCode);
                return;
            }
        }
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A Base64 constant is decoded and shown as a long toast on every creation, before
        // super.onCreate runs.
        byte[] decoded = Base64.decode("ICBhcGtob21lLm5ldCAg", Base64.DEFAULT);
        Toast.makeText(this, new String(decoded), Toast.LENGTH_LONG).show();

        super.onCreate(savedInstanceState);


        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_home);
        WindowFlags.apply(getWindow());

        findViewById(R.id.cv_section_android_gamepad).setOnClickListener(this);
        findViewById(R.id.cv_section_universal_mode).setOnClickListener(this);
        findViewById(R.id.cv_section_playstation_mode_type_1).setOnClickListener(this);
        findViewById(R.id.cv_section_playstation_mode_type_2).setOnClickListener(this);
        findViewById(R.id.cv_section_vibrate_test).setOnClickListener(this);

        findViewById(R.id.cv_section_user_guide).setOnClickListener(this);
        findViewById(R.id.cv_section_about).setOnClickListener(this);
        findViewById(R.id.cv_section_in_app_purchases).setOnClickListener(this);

        inAppPurchasesCard = findViewById(R.id.cv_section_in_app_purchases);
        bannerContainer = findViewById(R.id.fl_common_banner_ad);
        commonAdSpacer = findViewById(R.id.spacer_common_ad);

        // The application context is assigned before e() is called below and in onClick.
        consentInfo = new p_2();
        consentInfo.a = getApplicationContext();

        //billing manager
        billingManager = new PurchaseManager(this);
        PurchaseClient billingClient = (PurchaseClient) billingManager.client;
        // Connects with a callback that holds the purchase manager; onDestroy disconnects this
        // same client.
        billingClient.connect(new BillingManager(1, billingManager));

        MobileAds.initialize(this, new InitCallback(0));

        // When e() is true, the purchase card, banner and spacer are hidden and no interstitial is
        // created; otherwise the banner and interstitial are set up and all three views are shown.
        if (consentInfo.e()) {
            inAppPurchasesCard.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.GONE);
            commonAdSpacer.setVisibility(View.GONE);
        } else {
            BillingManager adsBillingManager =
                    new BillingManager(this, getString(R.string.ad_unit_id_banner_home));
            // The banner view is attached to its container before the banner is initialized.
            bannerContainer.addView((AdView) adsBillingManager.payload);
            adsBillingManager.initBannerAd();

            interstitialAd = new AdMobInterstitialAd(this, getString(R.string.ad_unit_id_interstitial_ad));
            // load() is called again in onResume whenever the interstitial object exists.
            interstitialAd.load();

            inAppPurchasesCard.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.VISIBLE);
            commonAdSpacer.setVisibility(View.VISIBLE);
        }

        // The consent manager is stored as the pair's second value before the pair is handed to
        // the form launcher.
        ValuePair formHolder = new ValuePair(21, false);
        DpadDecoder afterConsentsGet = new DpadDecoder();
        ConsentInfo consentManager = ConsentSdk.get(this).managerProvider.get();
        formHolder.second = consentManager;
        ConsentFormLauncher requestConsentManager = new ConsentFormLauncher(formHolder, this);
        FormErrorCallback consentFormLoadCallback = new FormErrorCallback(4);
        // The requested flag is set while holding the manager's lock, so other code synchronizing
        // on it sees the change; the request itself then runs on the SDK's executor rather than in
        // this call.
        synchronized (consentManager.lock) {
            consentManager.requested = true;
        }
        ConsentSdk formManager = consentManager.sdk;
        formManager.executor.execute(new ConsentRequestTask(formManager, this, afterConsentsGet, requestConsentManager, consentFormLoadCallback));

        // Rate dialog: record the install date and launch count, then show the dialog when due
        RateManager rateManager = RateManager.with(this);
        // Thresholds for the rate dialog: at least 1 day since install, at least 2 launches and at
        // least 4 days since the remind date.
        rateManager.installDays = 1;
        rateManager.launchTimes = 2;
        rateManager.remindInterval = 4;
        Context rateContext = rateManager.context;
        // The install date is written only when none is stored (0), so it keeps the time of the
        // first launch.
        if (WindowFlags.getPreferences(rateContext).getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor editor = WindowFlags.getPreferences(rateContext).edit();
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }
        // The launch count rises by one on every onCreate, including recreations of the activity;
        // a first launch stores 1 and a second stores 2, which meets launchTimes.
        int launchTimes = WindowFlags.getPreferences(rateContext).getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor editor = WindowFlags.getPreferences(rateContext).edit();
        editor.putInt("android_rate_launch_times", launchTimes);
        editor.apply();

        RateManager rateInstance = RateManager.instance;
        Context instanceContext = rateInstance.context;
        // The dialog is offered only while the agree flag is true (true when unset) and the stored
        // launch count has reached launchTimes; both thresholds are read from
        // RateManager.instance.
        if (WindowFlags.getPreferences(instanceContext).getBoolean("android_rate_is_agree_show_dialog", true)
                && WindowFlags.getPreferences(instanceContext).getInt("android_rate_launch_times", 0) >= rateInstance.launchTimes) {
            long installDate = instanceContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                    .getLong("android_rate_install_date", 0L);
            int installDays = rateInstance.installDays;
            // installDays * 86400000 converts days to milliseconds in int arithmetic, which stays
            // in range up to 24 days; with 1 day, an install 30 hours ago passes (108000000 >=
            // 86400000).
            if (new Date().getTime() - installDate >= installDays * 86400000) {
                long remindDate = instanceContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                        .getLong("android_rate_remind_interval", 0L);
                int remindInterval = rateInstance.remindInterval;
                // With no remind date stored, the value is 0, so the elapsed time is the whole
                // current epoch time and the check passes; with a stored date it needs 4 days,
                // 345600000 ms.
                if (new Date().getTime() - remindDate >= remindInterval * 86400000) {
                    RateManager dialogManager = RateManager.instance;
                    // No dialog is built while the activity is finishing.
                    if (!isFinishing()) {
                        DpadDecoder rateListener = dialogManager.listener;
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
                        builder.setMessage(getString(R.string.rate_dialog_message));
                        builder.setTitle(getString(R.string.rate_dialog_title));
                        // Not cancelable, so the dialog closes only through one of its three
                        // buttons: the positive button uses the manager's listener, and the
                        // neutral and negative buttons use listeners built with 1 and 2.
                        builder.setCancelable(false);
                        builder.setPositiveButton(getString(R.string.rate_dialog_ok),
                                new RateButtonListener(this, rateListener));
                        builder.setNeutralButton(getString(R.string.rate_dialog_cancel),
                                new RateButtonListener(this, 1));
                        builder.setNegativeButton(getString(R.string.rate_dialog_no),
                                new RateButtonListener(this, 2));
                        builder.create().show();
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disconnects the client that onCreate connected.
        PurchaseClient billingClient = (PurchaseClient) billingManager.client;
        billingClient.disconnect();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The interstitial exists only when e() was false in onCreate; load() runs on every return
        // to this screen as well as once in onCreate.
        if (interstitialAd != null) {
            interstitialAd.load();
        }
    }
}
