// Stand-in for the rewarded-video SDK's full-screen ad engine (an ad service, not rebuilt here):
// the load outcome it reports.
package jp.obvanex.sdk.android.v2.fullscreenad;

import jp.obvanex.sdk.android.v2.errorcode.ErrorCode;

public interface IFullScreenAdLoadCallback {
    void loaded();

    void failed(ErrorCode code);
}
