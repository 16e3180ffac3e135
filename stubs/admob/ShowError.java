// Stand-in for the Google Mobile Ads SDK: why a full-screen ad was not shown.
package admob;

public final class ShowError {
    public final String message;

    public ShowError(String message) {
        this.message = message;
    }
}
