/*
 * Checks the Troubleshoot screen. Its ad container holds one banner, sized to the screen's width
 * in dp and already showing its placeholder, and six topic buttons carry their labels. For each
 * topic in turn, a click shows that topic's text from the top and marks only its button with the
 * selected color and icon.
 */
package com.evviza.saturday.evogamepadtester;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user guide (Home's card opens Troubleshoot): six topics and a banner. */
@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {
    /**
     * The five arrays are parallel: index i in each names the same topic, in button order.
     */
    private static final int[] BUTTONS = {R.id.btn_readme, R.id.btn_connection_help,
            R.id.btn_connection_problem, R.id.btn_key_mismatch, R.id.btn_lag, R.id.btn_faq};
    private static final int[] LABELS = {R.string.topic_readme, R.string.topic_connection_help,
            R.string.topic_connection_problem, R.string.topic_key_mismatch, R.string.topic_lag, R.string.topic_faq};
    private static final int[] TEXTS = {R.string.readme_content, R.string.connection_help_content,
            R.string.connection_problem_content, R.string.key_mismatch_content, R.string.lag_content, R.string.faq_content};
    private static final int[] ICONS = {R.drawable.icon_readme, R.drawable.icon_connection_help,
            R.drawable.icon_connection_problem, R.drawable.icon_key_mismatch, R.drawable.icon_lag, R.drawable.icon_faq};
    private static final int[] SELECTED_ICONS = {R.drawable.icon_readme_selected,
            R.drawable.icon_connection_help_selected, R.drawable.icon_connection_problem_selected,
            R.drawable.icon_keymismatch_selected, R.drawable.icon_lag_selected, R.drawable.icon_faq_selected};

    @Test
    public void showsEachTopicFromTheTopMarkedAloneUnderAScreenWideBanner() {
        Troubleshoot guide = Robolectric.buildActivity(Troubleshoot.class).setup().get();
        ViewGroup container = guide.findViewById(R.id.troubleshoot_ad_view_container);
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        DisplayMetrics screen = guide.getResources().getDisplayMetrics();
        // The banner width is the screen width in density-independent pixels with the fraction
        // dropped, so a 1080-pixel screen at density 3 would expect 360.
        assertEquals((int) (screen.widthPixels / screen.density), banner.getAdSize().width);
        assertEquals("loaded: its placeholder shows", 1, banner.getChildCount());

        TextView text = guide.findViewById(R.id.tv_container);
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals(guide.getString(LABELS[i]), ((Button) guide.findViewById(BUTTONS[i])).getText().toString());
        }

        for (int chosen = 0; chosen < BUTTONS.length; chosen++) {
            // Scrolling the text away from the top first lets the next checks prove that the click
            // itself resets the scroll.
            text.scrollTo(0, 300);
            guide.findViewById(BUTTONS[chosen]).performClick();
            assertEquals(guide.getString(TEXTS[chosen]), text.getText().toString());
            assertEquals(0, text.getScrollY());
            // Every button is checked on each click, so a mark left over from the previous topic
            // fails the test.
            for (int i = 0; i < BUTTONS.length; i++) {
                Button button = guide.findViewById(BUTTONS[i]);
                boolean selected = i == chosen;
                assertEquals(guide.getColor(selected ? R.color.selected_text_color : R.color.default_text_color),
                        button.getCurrentTextColor());
                // Index 0 of getCompoundDrawables is the drawable drawn left of the text, and its
                // resource id tells the plain icon from the selected one.
                assertEquals(selected ? SELECTED_ICONS[i] : ICONS[i],
                        shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId());
            }
        }
    }
}
