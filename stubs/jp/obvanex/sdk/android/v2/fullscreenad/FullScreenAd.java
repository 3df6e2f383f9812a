// Stand-in for the rewarded-video SDK's full-screen ad engine (an ad service, not rebuilt here).
// It plays no video: a request with a zone id loads at once, a request without one fails, and a
// loaded ad shows by opening, rewarding with the zone id and closing. Each load shows once.
package jp.obvanex.sdk.android.v2.fullscreenad;

import android.content.Context;
import jp.obvanex.sdk.android.v2.errorcode.ErrorCode;
import jp.obvanex.sdk.android.v2.request.MaioRequest;
import jp.obvanex.sdk.android.v2.rewarddata.RewardData;

public final class FullScreenAd implements IFullScreenAd {
    private MaioRequest request;
    private IFullScreenAdLoadCallback loadCallback;
    private boolean ready;

    public FullScreenAd(MaioRequest request) {
        this.request = request;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void setLoadCallback(IFullScreenAdLoadCallback callback) {
        loadCallback = callback;
    }

    @Override
    public void loadAd(Context context, MaioRequest request) {
        this.request = request;
        ready = !request.getZoneId().isEmpty();
        if (loadCallback == null) {
            return;
        }
        if (ready) {
            loadCallback.loaded();
        } else {
            loadCallback.failed(ErrorCode.InvalidRequest);
        }
    }

    @Override
    public void show(Context context, IFullScreenAdShowCallback callback) {
        if (!ready) {
            callback.failed(ErrorCode.NotReady);
            return;
        }
        ready = false;
        callback.opened();
        callback.rewarded(new RewardData(request.getZoneId()));
        callback.closed();
    }
}
