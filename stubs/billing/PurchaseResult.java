// Stand-in for the Play Billing library: a billing call's response code and message.
package billing;

public final class PurchaseResult {
    public final int responseCode;
    public final String debugMessage;

    public PurchaseResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
