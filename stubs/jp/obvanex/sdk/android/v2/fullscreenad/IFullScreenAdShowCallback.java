// Stand-in for the rewarded-video SDK's full-screen ad engine (an ad service, not rebuilt here):
// the show events it reports.
package jp.obvanex.sdk.android.v2.fullscreenad;

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode;
import jp.obvanex.sdk.android.v2.rewarddata.RewardData;

public interface IFullScreenAdShowCallback {
    void opened();

    void closed();

    void clicked();

    void rewarded(RewardData data);

    void failed(ErrorCode code);
}
