/*
 * Forwards full-screen ad load events to an interstitial load callback, adding the Interstitial it
 * was built for and turning the ErrorCode into its int value. The destination is optional and may
 * be changed or cleared at any time; while none is set, events are dropped.
 */
package jp.obvanex.sdk.android.v2.interstitial;

import java.util.Objects;

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode;
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdLoadCallback;

public final class FullscreenAdLoadCallbackInterstitialLoadCallbackAdapter implements IFullScreenAdLoadCallback {
  private final Interstitial interstitial;

  private IInterstitialLoadCallback destination;

  public FullscreenAdLoadCallbackInterstitialLoadCallbackAdapter(Interstitial interstitial) {
    Objects.requireNonNull(interstitial);
    this.interstitial = interstitial;
  }

  @Override
  public void failed(ErrorCode code) {
    Objects.requireNonNull(code);
    // Read into a local once, so a setDestination(null) between the check and the call cannot
    // cause a NullPointerException.
    IInterstitialLoadCallback callback = this.destination;
    if (callback != null)
      callback.failed(this.interstitial, code.getValue());
  }

  public final IInterstitialLoadCallback getDestination() {
    return this.destination;
  }

  @Override
  public void loaded() {
    IInterstitialLoadCallback callback = this.destination;
    if (callback != null)
      callback.loaded(this.interstitial);
  }

  public final void setDestination(IInterstitialLoadCallback destination) {
    this.destination = destination;
  }
}
