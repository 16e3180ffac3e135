// Stand-in for the Google Mobile Ads SDK: full-screen ad events.
package admob;

public abstract class FullScreenCallback {
    public abstract void onDismissed();

    public abstract void onFailedToShow(ShowError error);

    public abstract void onShown();
}
