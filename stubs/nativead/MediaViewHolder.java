// Stand-in for the Google Mobile Ads SDK's media view, holding its delegate.
package nativead;

public final class MediaViewHolder {
    public MediaViewDelegate delegate;
}
