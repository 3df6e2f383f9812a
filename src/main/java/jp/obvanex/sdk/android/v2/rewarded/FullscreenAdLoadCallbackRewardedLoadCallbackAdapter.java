/*
 * Forwards full-screen load results to an IRewardedLoadCallback, adding the Rewarded given at
 * construction and turning the ErrorCode into its int value. The destination can be set, swapped
 * or cleared at any time, and events that arrive while it is null are dropped.
 */
package jp.obvanex.sdk.android.v2.rewarded;

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode;
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdLoadCallback;

public final class FullscreenAdLoadCallbackRewardedLoadCallbackAdapter implements IFullScreenAdLoadCallback {

    private final Rewarded rewarded;

    private IRewardedLoadCallback destination;

    public final Rewarded getRewarded() {
        return this.rewarded;
    }

    public final IRewardedLoadCallback getDestination() {
        return this.destination;
    }

    public final void setDestination(IRewardedLoadCallback value) {
        this.destination = value;
    }

    public FullscreenAdLoadCallbackRewardedLoadCallbackAdapter(Rewarded rewarded) {
        this.rewarded = rewarded;
    }

    @Override
    public void loaded() {
        // The field is read once, so the null check and the call use the same callback even if
        // setDestination runs between them.
        IRewardedLoadCallback destination = this.destination;
        if (destination == null) {
            return;
        }
        destination.loaded(this.rewarded);
    }

    @Override
    public void failed(ErrorCode errorCode) {
        IRewardedLoadCallback destination = this.destination;
        if (destination == null) {
            return;
        }
        destination.failed(this.rewarded, errorCode.getValue());
    }
}
