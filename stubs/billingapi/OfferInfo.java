// Stand-in for the Play Billing library: a one-time purchase offer.
package billingapi;

public final class OfferInfo {
    public final String label;
    public final String offerToken;

    public OfferInfo(String label, String offerToken) {
        this.label = label;
        this.offerToken = offerToken;
    }
}
