package androidx.emoji2.text;

import android.content.Context;

/**
 * Whether the remove-ads purchase was made. The purchase handling (v4.PurchaseManager) records it
 * in these preferences; e() reads it with the context set in a.
 */
public final class p_2 {
    public static final String PREFERENCES = "in_app_purchases";
    public static final String KEY_ADS_REMOVED = "ads_removed";

    public Context a;

    public boolean e() {
        return a.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_ADS_REMOVED, false);
    }
}
