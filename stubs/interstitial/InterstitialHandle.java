// Stand-in for the Google Mobile Ads SDK: a loaded interstitial ad.
package interstitial;

public interface InterstitialHandle {
}
