/*
 * Forwards full-screen ad show events (opened, clicked, closed and failed) to an interstitial show
 * callback, tagging each with the owning Interstitial and passing the ErrorCode as its int value.
 * Reward events are accepted but not forwarded, as the interstitial callback has no reward method.
 * While no destination is set, every event is dropped.
 */
package jp.obvanex.sdk.android.v2.interstitial;

import java.util.Objects;

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode;
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdShowCallback;
import jp.obvanex.sdk.android.v2.rewarddata.RewardData;

public final class FullscreenAdShowCallbackInterstitialShowCallbackAdapter implements IFullScreenAdShowCallback {
  private final Interstitial interstitial;

  private IInterstitialShowCallback destination;

  public FullscreenAdShowCallbackInterstitialShowCallbackAdapter(Interstitial interstitial) {
    Objects.requireNonNull(interstitial);
    this.interstitial = interstitial;
  }

  @Override
  public void clicked() {
    IInterstitialShowCallback callback = this.destination;
    if (callback != null)
      callback.clicked(this.interstitial);
  }

  @Override
  public void closed() {
    IInterstitialShowCallback callback = this.destination;
    if (callback != null)
      callback.closed(this.interstitial);
  }

  @Override
  public void failed(ErrorCode code) {
    // The code is checked before the destination, so a null code throws even when no callback is
    // set.
    Objects.requireNonNull(code);
    IInterstitialShowCallback callback = this.destination;
    if (callback != null)
      callback.failed(this.interstitial, code.getValue());
  }

  public final IInterstitialShowCallback getDestination() {
    return this.destination;
  }

  @Override
  public void opened() {
    IInterstitialShowCallback callback = this.destination;
    if (callback != null)
      callback.opened(this.interstitial);
  }

  /**
   * Only rejects a null argument; nothing is passed on.
   */
  @Override
  public void rewarded(RewardData data) {
    Objects.requireNonNull(data);
  }

  public final void setDestination(IInterstitialShowCallback destination) {
    this.destination = destination;
  }
}
