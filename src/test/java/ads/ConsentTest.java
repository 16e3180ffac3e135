/*
 * Robolectric tests for the consent flow Home runs on launch. Each test starts Home, calls
 * TestHost.settle, then reads the latest dialog, the stored consent_status and the
 * GDPRConsentManager log. Some tests first store a status or remove the active network to steer
 * which path Home takes.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;

import com.evviza.saturday.evogamepadtester.TestHost;
import com.evviza.saturday.evogamepadtester.controller.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import common.ValuePair;
import consent.ConsentFormHost;
import consent.ConsentInfo;
import consent.ConsentSdk;
import consent.FormWebView;

/** The ad consent request and form, through Home, ConsentFormLauncher and ConsentFormCallback. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private static Home startHome() throws InterruptedException {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TestHost.settle();
        return home;
    }

    /**
     * Fetched afresh from the application-level ConsentSdk on each call rather than kept in a
     * field.
     */
    private static ConsentInfo consentInfo() {
        return ConsentSdk.get(RuntimeEnvironment.getApplication()).managerProvider.get();
    }

    /**
     * Returns 0 when nothing is stored; these tests expect 2 once the form is up, 3 after the
     * consent button, and a stored 3 means no form at startup.
     */
    private static int consentStatus() {
        return consentInfo().store.preferences.getInt("consent_status", 0);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("GDPRConsentManager").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void firstStartShowsTheFormFullScreenAndOnlyOnce() throws Exception {
        Home home = startHome();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // -1 is MATCH_PARENT, so the form's window spans the full width.
        assertEquals(-1, dialog.getWindow().getAttributes().width);
        assertEquals(2, consentStatus());

        ValuePair holder = new ValuePair(null, consentInfo());
        ConsentFormHost form = new ConsentFormHost(home, consentInfo());
        ConsentFormLauncher launcher = new ConsentFormLauncher(holder, home);
        // A second onFormLoaded on the same form must log the show-once failure instead of
        // throwing, or the test would fail before its assertion.
        launcher.onFormLoaded(form);
        launcher.onFormLoaded(form);
        assertTrue(logged("Consent form show failed: ConsentForm#show can only be invoked once."));
    }

    @Test
    public void answeringStoresConsentAndClosesTheForm() throws Exception {
        startHome();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The form view is the first child of the dialog's content root; its consent button is
        // clicked as a user would.
        FormWebView form = (FormWebView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        form.consentButton.performClick();
        TestHost.settle();

        assertEquals(3, consentStatus());
        assertFalse(dialog.isShowing());
        assertTrue(logged("App can start requesting ads"));
    }

    @Test
    public void aFormDismissedWithoutConsentIsLoadedAgain() throws Exception {
        Home home = startHome();
        Dialog first = ShadowDialog.getLatestDialog();

        // A dismissal with a null error, delivered by hand, must lead to a new dialog instance
        // rather than the first one shown again.
        new ConsentFormCallback(new ValuePair(null, consentInfo()), home).onFormDismissed(null);
        TestHost.settle();

        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void storedConsentShowsNoForm() throws Exception {
        // commit writes synchronously, so the stored 3 is in place before Home starts and reads
        // it.
        consentInfo().store.preferences.edit().putInt("consent_status", 3).commit();

        startHome();

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedRequestReachesFormErrorCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network the request fails with the logged message and no dialog is ever
        // created.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        startHome();

        assertTrue(logged("Consent request failed: No network connection"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
