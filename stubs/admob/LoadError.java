// Stand-in for the Google Mobile Ads SDK: why an ad did not load.
package admob;

public final class LoadError {
    public final String message;

    public LoadError(String message) {
        this.message = message;
    }
}
