/*
 * Receives the events of a shown interstitial: opened, clicked, closed, and failed with an int
 * error code, each carrying the Interstitial that raised it.
 */
package jp.obvanex.sdk.android.v2.interstitial;

import java.util.Objects;

public interface IInterstitialShowCallback {
  void clicked(Interstitial interstitial);

  void closed(Interstitial interstitial);

  void failed(Interstitial interstitial, int errorCode);

  void opened(Interstitial interstitial);

  // Default bodies for implementations that do not handle a callback.
  final class DefaultImpls {
    /**
     * Each default ignores the callback and any error code and only throws NullPointerException on
     * a null Interstitial, so an implementation can delegate here to leave an event unhandled.
     */
    public static void clicked(IInterstitialShowCallback callback, Interstitial interstitial) {
      Objects.requireNonNull(interstitial);
    }

    public static void closed(IInterstitialShowCallback callback, Interstitial interstitial) {
      Objects.requireNonNull(interstitial);
    }

    public static void failed(IInterstitialShowCallback callback, Interstitial interstitial, int errorCode) {
      Objects.requireNonNull(interstitial);
    }

    public static void opened(IInterstitialShowCallback callback, Interstitial interstitial) {
      Objects.requireNonNull(interstitial);
    }
  }
}
