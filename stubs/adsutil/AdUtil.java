// Stand-in for the Google Mobile Ads SDK's shared client holder.
package adsutil;

import com.google.android.gms.internal.ads.aw0;

public final class AdUtil {
    public static aw0 client;

    private AdUtil() {
    }
}
