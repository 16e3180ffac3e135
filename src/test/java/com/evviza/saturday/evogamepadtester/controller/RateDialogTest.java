/*
 * Drives Home's rate prompt through Robolectric by seeding the preferences that
 * WindowFlags.getPreferences returns, launching a fresh Home activity, and reading back the
 * dialog, started intents and stored keys. Most tests write the install date and launch count
 * before a launch, so each launch sees the state that the earlier steps left. Clicks idle the main
 * looper so the work a button queues is done before the next check.
 */
package com.evviza.saturday.evogamepadtester.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import util.WindowFlags;

/** Home's rate dialog: when it is due, and what its three buttons do. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * Milliseconds in a day (24*60*60*1000). It is a long, so days * DAY is computed in long
     * arithmetic and cannot overflow int.
     */
    private static final long DAY = 86400000L;

    private static SharedPreferences rate() {
        return WindowFlags.getPreferences(RuntimeEnvironment.getApplication());
    }

    /** Home has run before, installed the given number of days ago. */
    private static void installedDaysAgo(int days) {
        // For 2 days the install date is now minus 172800000 ms. Each call also resets the launch
        // count to 1, so later launches count on from there.
        rate().edit().putLong("android_rate_install_date", System.currentTimeMillis() - days * DAY)
                .putInt("android_rate_launch_times", 1).commit();
    }

    private static AlertDialog launch() {
        // Clearing the shadow's record first makes getLatestAlertDialog report only a dialog
        // created by this launch, not one left over from an earlier launch in the same test.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(Home.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that was built but is not showing counts as no dialog, so callers only need to
        // test for null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the click queued, so its intents and preference
        // writes are in place before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchRecordsInstallAndCountWithoutDialog() {
        long before = System.currentTimeMillis();

        assertNull(launch());
        // before is read ahead of the launch, so any date Home stores during the launch is at
        // least before.
        assertTrue(rate().getLong("android_rate_install_date", 0) >= before);
        assertEquals(1, rate().getInt("android_rate_launch_times", 0));
    }

    @Test
    public void secondLaunchADayLaterShowsTheDialog() {
        installedDaysAgo(2);

        AlertDialog dialog = launch();

        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("Rate this app", shadow.getTitle().toString());
        assertFalse(shadow.getMessage().toString().isEmpty());
        assertEquals("Rate it now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Remind me later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No, thanks", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadow.isCancelable());
        // Not yet a day old: no dialog.
        installedDaysAgo(0);
        assertNull(launch());
    }

    @Test
    public void rateOpensTheStorePageAndStopsTheDialog() {
        installedDaysAgo(2);
        AlertDialog dialog = launch();

        click(dialog, AlertDialog.BUTTON_POSITIVE);

        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.evviza.saturday.evogamepadtester"), store.getData());
        // Thirty days back with a count of 1 would make the prompt due again by date. A null here
        // therefore shows that the positive button's choice is kept apart from those two keys.
        installedDaysAgo(30);
        assertNull(launch());
    }

    @Test
    public void noThanksStopsTheDialog() {
        installedDaysAgo(2);

        click(launch(), AlertDialog.BUTTON_NEGATIVE);

        installedDaysAgo(30);
        assertNull(launch());
    }

    @Test
    public void laterShowsTheDialogAgainOnlyFourDaysOn() {
        installedDaysAgo(2);

        click(launch(), AlertDialog.BUTTON_NEUTRAL);

        assertNull(launch());
        // A remind time 3 days back is not yet enough. The next step moves it 4 days plus 1000 ms
        // back, so the test stays clear of the exact boundary and of time spent during the test.
        rate().edit().putLong("android_rate_remind_interval", System.currentTimeMillis() - 3 * DAY).commit();
        assertNull(launch());
        rate().edit().putLong("android_rate_remind_interval", System.currentTimeMillis() - 4 * DAY - 1000).commit();
        assertTrue(launch() != null);
    }
}
