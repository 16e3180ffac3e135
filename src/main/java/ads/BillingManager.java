/*
 * One class serves several unrelated roles, with payload holding the object each role works on.
 * The roles are a banner ad whose payload is an AdView, a billing setup listener over a
 * PurchaseManager, a task continuation over a ServiceSelector, a form-loaded sink into an
 * AtomicReference, and factories that build consent and scope objects. Each method casts payload
 * to the type its role needs, so calling a method meant for another role throws
 * ClassCastException. Only provide looks at kind; the other methods rely on the caller pairing the
 * object with the right method.
 */
package ads;


import adsutil.AdLog;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import billing.ServiceSelector;

import billing.PurchaseClient;
import billing.PurchaseResult;
import billingapi.ProductEntry;
import billingapi.SetupListener;
import billingapi.TimeoutTask;

import billingtasks.PurchasesQuery;
import billingtasks.QueryParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.gms.internal.play_billing.v_2;

import compat.TypedHolder;

import consent.AppScope;
import consent.AppStore;
import consent.ConsentClient;
import consent.ConsentFormHost;
import consent.FormClient;
import consent.ValueFactory;
import consent.ValueProvider;

import di.InstanceHolder;
import di.InstanceProvider;

import callbacks.InitCallback;

import input.DpadDecoder;

import api.ApiFailure;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import listeners.FormLoadedListener;

import nativead.MediaViewDelegate;
import nativead.MediaViewHolder;

import options.IntOption;

import tasks.PendingTask;
import tasks.TaskContinuation;

import v4.PurchaseManager;

public final class BillingManager implements SetupListener, TaskContinuation, ValueProvider, ValueFactory, FormLoadedListener, InstanceProvider {
    /**
     * Selects the branch in provide; any kind other than 4 or 5, including the banner's 0, takes
     * the AppStore branch.
     */
    public final int kind;
    public final Object payload;

    public BillingManager(AppCompatActivity activity, String adMobBannerId) {
        super();
        // Kind 0 is the banner form, and payload is its AdView.
        this.kind = 0;

        // Initializes the Mobile Ads SDK for the activity before the AdView is created.
        MobileAds.initialize(activity, new InitCallback(1));
        // Create and configure an AdView programmatically
        AdView adView = new AdView(activity);
        payload = adView;
        adView.setAdUnitId(adMobBannerId);

        // Dynamically calculate and set the ad size
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        float density = displayMetrics.density;
        int adWidthPixels = displayMetrics.widthPixels;
        // Width in density-independent pixels, truncated by the cast: for example 1080 px at
        // density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);

        // Falls back to the activity itself when it has no application context.
        Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity).getResources();
        DisplayMetrics screenMetrics;
        int screenHeight;
        // If any piece is missing, height is -1, which yields AdSize.INVALID below.
        if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeight = Math.round(screenMetrics.heightPixels / screenMetrics.density);
        } else {
            screenHeight = -1;
        }

        // Height follows the width, capped at 15% of the screen height (90 at most) and never below 50
        AdSize adSize;
        if (screenHeight == -1) {
            adSize = AdSize.INVALID;
        } else {
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            // Width bands: above 655 scales the 728x90 ratio, 633 to 655 is a fixed 81, 527 to 632
            // scales 468x60, 433 to 526 is a fixed 68, and 432 or less scales 320x50. Example:
            // width 392 on an 800 dp screen gives round(61.25) = 61, under the cap of min(90, 120)
            // = 90, so the size is 392x61. The 50 floor is applied last, so on screens shorter
            // than 330 dp it overrides the smaller cap.
            int adHeight = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                    : adWidth > 632 ? 81
                    : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F) : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F), maxHeight),
                    50);
            adSize = new AdSize(adWidth, adHeight);
        }
        adSize.adaptive = true;
        adView.setAdSize(adSize);
    }

    /**
     * Used for every role but the banner; the type payload must have depends on which method will
     * be called on this instance.
     */
    public BillingManager(int kind, Object payload) {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object provide() {
        // Kind 4 wraps the FormClient's delegate, kind 5 builds an AppScope from the held
        // Application, and any other kind asks payload, as a ValueProvider, for the Application
        // and builds an AppStore.
        switch(this.kind) {
            case 4: {
                FormClient client = (FormClient)this.payload;
                return new TypedHolder(8, client.delegate);
            }
            case 5: {
                Application application = (Application)((InstanceHolder)this.payload).instance;
                return new AppScope(application);
            }
            default: {
                Application application = (Application)((ValueProvider)this.payload).provide();
                return new AppStore(application);
            }
        }
    }

    /**
     * Payload must be a PurchaseManager. On response code 0 it queries product details and
     * pending purchases; any other code is only logged.
     */
    @Override
    public final void onSetupFinished(PurchaseResult result) {
        PurchaseManager controller = (PurchaseManager)this.payload;
        PurchaseClient client = (PurchaseClient)controller.client;
        if(result.responseCode == 0) {
            Log.d("BillingManager", "Billing setup OK");
            // params.value is filled from the product list below and then passed to the query
            // through QueryParams.
            TypedHolder params = new TypedHolder(1, false);
            // The list always holds exactly one entry, and each entry adds the type inapp, so the
            // set ends with a single type and the size check passes.
            List products = Collections.singletonList(new ProductEntry());
            if(products == null || products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }

            HashSet<String> productTypes = new HashSet<>();
            for(ProductEntry product : (List<ProductEntry>)products) {
                productTypes.add("inapp");
            }

            if(productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }

            if((params.value = q_2.j(products)) == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }

            // Separate BillingCallbacks serve the product-details query and the purchases query;
            // both write into the same controller.
            client.queryProductDetails(new QueryParams(params), new BillingCallbacks(controller));
            BillingCallbacks callbacks = new BillingCallbacks(controller);
            // The purchases query is submitted with a 30000 ms timeout and a TimeoutTask; when
            // submit returns null, the timeout outcome is logged and passed straight to
            // onPurchasesUpdated with v_2.s as the list, which handles purchases only if that
            // outcome's code is 0.
            if(PurchaseClient.submit(new PurchasesQuery(client, callbacks), 30000L, new TimeoutTask(client, 1, callbacks), client.handler(), client.executor()) == null) {
                PurchaseResult timeoutResult = client.timeoutOutcome();
                client.logFailure(25, 9, timeoutResult);
                callbacks.onPurchasesUpdated(timeoutResult, v_2.s);
            }
            return;
        }

        Log.e("BillingManager", "Billing setup failed: " + result.debugMessage);
    }

    @Override
    public final Object then(PendingTask task) {
        // Success, cancellation and failures that are not ApiFailure return the task unchanged.
        // ApiFailure codes 43001, 43002, 43003 and 17 retry through the secondary
        // PurchaseManager's fetch, 43000 and 15 return a new failed task with a readable message,
        // and any other code returns the original failed task.
        ServiceSelector selector = (ServiceSelector)this.payload;
        if(!task.isSuccessful() && !task.canceled) {
            Exception exception = task.getException();
            if(exception instanceof ApiFailure) {
                int code = ((ApiFailure)exception).status.statusCode;
                if(code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if(code == 43000) {
                        Exception failure = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                        PendingTask failedTask = new PendingTask();
                        failedTask.setException(failure);
                        return failedTask;
                    }

                    if(code == 15) {
                        Exception failure = new Exception("The operation to get app set ID timed out. Please try again later.");
                        PendingTask failedTask = new PendingTask();
                        failedTask.setException(failure);
                        return failedTask;
                    }
                }
                else {
                    task = ((PurchaseManager)selector.secondary).fetch();
                }
            }
        }

        return task;
    }

    /**
     * Payload must be an AtomicReference; each loaded form replaces the one stored before it.
     */
    @Override
    public final void onFormLoaded(ConsentFormHost form) {
        ((AtomicReference)this.payload).set(form);
    }

    @Override
    public final void onServiceDisconnected() {
        // Only logs; nothing here starts a reconnect.
        Log.w("BillingManager", "Service disconnected reconnect will be automatic");
    }

    /**
     * Payload must be the AdView set by the banner constructor, or the cast fails.
     */
    public void initBannerAd() {
        // Create ad request
        AdRequest.Builder options = new AdRequest.Builder();
        // Built from a fresh builder with nothing set on it.
        AdRequest adRequest = new AdRequest(options);

        AdView adView = (AdView)payload;

        // Start loading the ad
        adView.loadAd(adRequest);

        // Set the AdListener to know what happened with the ad
        adView.setAdListener(new AdMobBannerListener());
    }

    /**
     * Payload must be a MediaViewHolder; a null delegate makes this a no-op, and a RemoteException
     * from the delegate is logged instead of thrown.
     */
    public void clearMediaContent() {
        MediaViewDelegate delegate = ((MediaViewHolder)this.payload).delegate;
        if(delegate == null) {
            return;
        }

        try {
            delegate.setMediaContent(null);
        }
        catch(RemoteException e) {
            AdLog.error("Unable to call setMediaContent on delegate", e);
        }
    }

    @Override
    public Object get() {
        // Payload must be an InstanceHolder whose instance is a Context; each call builds a new
        // ConsentClient.
        Context context = (Context)((InstanceHolder)payload).instance;
        IntOption option = new IntOption(9);
        DpadDecoder decoder = new DpadDecoder();
        return new ConsentClient(context, option, decoder);
    }
}
