/*
 * Relays the five full-screen show events (opened, closed, clicked, rewarded, failed) to an
 * IRewardedShowCallback, adding the Rewarded passed at construction to each one. RewardData passes
 * through unchanged. The ErrorCode is flattened to its int value before failed is forwarded. The
 * destination is mutable, and each handler copies it to a local before checking it for null.
 */
package jp.obvanex.sdk.android.v2.rewarded;

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode;
import jp.obvanex.sdk.android.v2.fullscreenad.IFullScreenAdShowCallback;
import jp.obvanex.sdk.android.v2.rewarddata.RewardData;

public final class FullscreenAdShowCallbackRewardedShowCallbackAdapter implements IFullScreenAdShowCallback {

    private final Rewarded rewarded;

    /**
     * Stays null until setDestination is called; events that arrive before then are discarded, not
     * queued.
     */
    private IRewardedShowCallback destination;

    public final Rewarded getRewarded() {
        return this.rewarded;
    }

    public final IRewardedShowCallback getDestination() {
        return this.destination;
    }

    public final void setDestination(IRewardedShowCallback value) {
        this.destination = value;
    }

    public FullscreenAdShowCallbackRewardedShowCallbackAdapter(Rewarded rewarded) {
        this.rewarded = rewarded;
    }

    @Override
    public void opened() {
        IRewardedShowCallback destination = this.destination;
        if (destination == null) {
            return;
        }
        destination.opened(this.rewarded);
    }

    @Override
    public void closed() {
        IRewardedShowCallback destination = this.destination;
        if (destination == null) {
            return;
        }
        destination.closed(this.rewarded);
    }

    @Override
    public void clicked() {
        IRewardedShowCallback destination = this.destination;
        if (destination == null) {
            return;
        }
        destination.clicked(this.rewarded);
    }

    @Override
    public void rewarded(RewardData rewardData) {
        IRewardedShowCallback destination = this.destination;
        if (destination == null) {
            return;
        }
        // The first argument is the Rewarded field, not this method's name; rewardData is the
        // payload and may be passed on as null.
        destination.rewarded(this.rewarded, rewardData);
    }

    @Override
    public void failed(ErrorCode errorCode) {
        IRewardedShowCallback destination = this.destination;
        if (destination == null) {
            return;
        }
        // errorCode is used only after the destination check, so a null ErrorCode throws only when
        // a destination is set.
        destination.failed(this.rewarded, errorCode.getValue());
    }
}
