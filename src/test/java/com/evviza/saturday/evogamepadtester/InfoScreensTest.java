/*
 * Opens the info screens in Robolectric and checks what each one shows: About's title, version,
 * body text and contact lines, ConnectionHelp's help text, Support's version line, and the banner
 * of a hosted AdmobFragment. Each screen is built through setup(), so it is created, started and
 * resumed before its views are read.
 */
package com.evviza.saturday.evogamepadtester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About (Home's card), and the other versions' ConnectionHelp, Support and AdmobFragment. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void aboutShowsNameVersionTextAndContacts() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("Evo Gamepad Tester", text(about, R.id.about_title));
        assertEquals("Version 7.1.2", text(about, R.id.help_tv_version));
        assertEquals(about.getString(R.string.about_content), text(about, R.id.about_content));
        assertEquals("support@example.com", text(about, R.id.about_email_id));
        assertEquals("https://example.com", text(about, R.id.about_website));
    }

    @Test
    public void connectionHelpShowsScrollingHelp() {
        ConnectionHelp help = Robolectric.buildActivity(ConnectionHelp.class).setup().get();
        TextView content = help.findViewById(R.id.helpcontent);
        assertEquals(help.getString(R.string.help_content), content.getText().toString());
        // A ScrollingMovementMethod lets the text view scroll its own long content.
        assertTrue(content.getMovementMethod() instanceof ScrollingMovementMethod);
    }

    @Test
    public void supportShowsItsVersion() {
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        assertEquals("Version 6.1.3", text(support, R.id.about_version));
    }

    @Test
    public void admobFragmentShowsALoadedBanner() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobFragment fragment = new AdmobFragment();
        // The fragment goes into a plain Activity's content frame through the framework fragment
        // manager, and commitNow attaches it at once, so its banner can be found on the next line
        // without running the looper.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AdView banner = host.findViewById(R.id.adMob);
        assertTrue(banner.isShown());
        assertEquals("loaded: its placeholder shows", 1, banner.getChildCount());
    }

    /**
     * Casts the view found by id to TextView, so an id missing from the layout fails with a
     * NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
