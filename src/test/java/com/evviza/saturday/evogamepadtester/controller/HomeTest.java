/*
 * Checks Home's start and card navigation in Robolectric. On start it shows one toast, every card,
 * a loaded banner and full-screen flags. The four test cards show an interstitial first and open
 * their screen only after it closes, and ads that fail to load or show still let the screen open.
 * The vibrate, guide and about cards open directly, and a stored ads-removed flag hides the
 * banner, its spacer and the purchase card and leaves no interstitial. Navigation is read from
 * Robolectric's queue of started intents, so each expected screen is popped exactly once.
 */
package com.evviza.saturday.evogamepadtester.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.emoji2.text.p_2;

import com.evviza.saturday.evogamepadtester.About;
import com.evviza.saturday.evogamepadtester.R;
import com.evviza.saturday.evogamepadtester.TestHost;
import com.evviza.saturday.evogamepadtester.Troubleshoot;
import com.evviza.saturday.evogamepadtester.UniversalMode;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * All eight Home cards, each expected visible when ads are on; the last one is hidden once ads
     * are removed.
     */
    private static final int[] CARDS = {R.id.cv_section_android_gamepad, R.id.cv_section_universal_mode,
            R.id.cv_section_playstation_mode_type_1, R.id.cv_section_playstation_mode_type_2,
            R.id.cv_section_vibrate_test, R.id.cv_section_user_guide, R.id.cv_section_about,
            R.id.cv_section_in_app_purchases};

    /**
     * Settling lets work posted from background threads arrive, so the logs and dialogs checked
     * later are in place.
     */
    static Home startHome() throws InterruptedException {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TestHost.settle();
        return home;
    }

    static Class<?> nextScreen(Home home) {
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once, and null means none has started since the last call.
        android.content.Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : classOf(next.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an AssertionError, which fails the test without a checked
            // exception in each caller.
            throw new AssertionError(e);
        }
    }

    /** Clicks the interstitial's close button, as a user closes the ad. */
    private static void closeInterstitial(Dialog ad) throws InterruptedException {
        // Relies on the dialog's content holding a LinearLayout whose second child is the close
        // button.
        LinearLayout content = (LinearLayout) ((FrameLayout) ad.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) content.getChildAt(1)).performClick();
        TestHost.settle();
    }

    @Test
    public void homeOpensWithCardsBannerAndFullScreen() throws Exception {
        Home home = startHome();

        assertEquals(1, ShadowToast.shownToastCount());
        for (int card : CARDS) {
            assertEquals(View.VISIBLE, home.findViewById(card).getVisibility());
        }
        FrameLayout banner = home.findViewById(R.id.fl_common_banner_ad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.spacer_common_ad).getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(ShadowLog.getLogsForTag("AdMobBannerAd").stream().anyMatch(l -> l.msg.equals("Ad loaded")));
        // Only the fullscreen and hide-navigation bits are compared; other system UI flags may be
        // set as well.
        int flags = home.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                flags & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
    }

    @Test
    @Config(qualifiers = "w700dp-h400dp")
    public void bannerHeightFollowsWidthCappedByScreenHeight() throws Exception {
        Home home = startHome();

        AdSize size = ((AdView) ((FrameLayout) home.findViewById(R.id.fl_common_banner_ad)).getChildAt(0)).getAdSize();
        // 700 dp wide asks for 87 dp, but 15% of a 400 dp screen is 60.
        assertEquals(700, size.width);
        assertEquals(60, size.height);
    }

    @Test
    public void eachTestCardShowsTheInterstitialFirstThenOpensItsScreenAtOnce() throws Exception {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        TestHost.settle();
        Home home = controller.get();
        int[] cards = {R.id.cv_section_android_gamepad, R.id.cv_section_universal_mode,
                R.id.cv_section_playstation_mode_type_1, R.id.cv_section_playstation_mode_type_2};
        Class<?>[] screens = {AndroidGamePad.class, UniversalMode.class, PlaystationTypeOne.class, PlaystationTypeTwo.class};

        for (int i = 0; i < cards.length; i++) {
            // The latest dialog is captured before the click, so a new interstitial can be told
            // apart from the one already closed.
            Dialog before = ShadowDialog.getLatestDialog();
            home.findViewById(cards[i]).performClick();
            Dialog ad = ShadowDialog.getLatestDialog();
            assertNotSame(before, ad);
            assertTrue(ad.isShowing());
            // While the ad shows, no screen has started yet.
            assertNull(nextScreen(home));

            closeInterstitial(ad);
            assertEquals(screens[i], nextScreen(home));
            // Back on Home, the next ad loads.
            controller.pause().resume();
            TestHost.settle();

            home.findViewById(cards[i]).performClick();
            // The second click on the same card starts the screen at once and leaves no dialog
            // showing.
            assertEquals(screens[i], nextScreen(home));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void anAdThatFailedToLoadStillOpensTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network the interstitial load is expected to fail, and the next assertion
        // finds that in the log.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Home home = startHome();

        assertTrue(ShadowLog.getLogsForTag("AdMobInterstitialAd").stream()
                .anyMatch(l -> l.msg.startsWith("Failed to load interstitial ad")));
        home.findViewById(R.id.cv_section_android_gamepad).performClick();
        assertEquals(AndroidGamePad.class, nextScreen(home));
    }

    @Test
    public void anAdThatFailedToShowStillOpensTheScreen() throws Exception {
        Home home = startHome();
        // With Home finishing, the click's ad is expected to fail to show and be logged, yet the
        // screen still starts.
        home.finish();

        home.findViewById(R.id.cv_section_universal_mode).performClick();
        assertTrue(ShadowLog.getLogsForTag("AdMobInterstitialAd").stream()
                .anyMatch(l -> l.msg.startsWith("Ad failed to show")));
        assertEquals(UniversalMode.class, nextScreen(home));
    }

    @Test
    public void vibrateUserGuideAndAboutCardsOpenTheirScreens() throws Exception {
        Home home = startHome();

        // These three cards are expected to start their screens at once, with no ad between.
        home.findViewById(R.id.cv_section_vibrate_test).performClick();
        assertEquals(VibrateActivity.class, nextScreen(home));
        home.findViewById(R.id.cv_section_user_guide).performClick();
        assertEquals(Troubleshoot.class, nextScreen(home));
        home.findViewById(R.id.cv_section_about).performClick();
        assertEquals(About.class, nextScreen(home));
    }

    @Test
    public void afterTheRemoveAdsPurchaseHomeShowsNoAds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag under p_2.KEY_ADS_REMOVED is stored before Home
        // starts.
        app.getSharedPreferences(p_2.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(p_2.KEY_ADS_REMOVED, true).commit();
        Home home = startHome();

        assertEquals(View.GONE, home.findViewById(R.id.cv_section_in_app_purchases).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fl_common_banner_ad).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.spacer_common_ad).getVisibility());
        // No interstitial is kept, and the card click still opens its screen directly.
        assertNull(home.interstitialAd);
        home.findViewById(R.id.cv_section_playstation_mode_type_2).performClick();
        assertEquals(PlaystationTypeTwo.class, nextScreen(home));
    }
}
