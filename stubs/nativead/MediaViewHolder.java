// Stand-in for the Google Mobile Ads SDK's media view, holding its delegate.
package nativead;

import com.google.android.gms.internal.ads.fn;

public final class MediaViewHolder {
    public fn delegate;
}
