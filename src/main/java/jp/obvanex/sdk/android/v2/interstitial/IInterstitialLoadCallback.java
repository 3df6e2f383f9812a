/*
 * Receives the outcome of loading an interstitial: loaded with the ad, or failed with the ad and
 * an int error code. DefaultImpls holds static bodies that do nothing but reject a null
 * Interstitial.
 */
package jp.obvanex.sdk.android.v2.interstitial;

import java.util.Objects;

public interface IInterstitialLoadCallback {
  void failed(Interstitial interstitial, int errorCode);

  void loaded(Interstitial interstitial);

  // Default bodies for implementations that do not handle a callback.
  final class DefaultImpls {
    public static void failed(IInterstitialLoadCallback callback, Interstitial interstitial, int errorCode) {
      Objects.requireNonNull(interstitial);
    }

    public static void loaded(IInterstitialLoadCallback callback, Interstitial interstitial) {
      Objects.requireNonNull(interstitial);
    }
  }
}
