// Stand-in for a plain library object that Home and BillingManager hand to library calls.
package input;

public final class DpadDecoder {
}
