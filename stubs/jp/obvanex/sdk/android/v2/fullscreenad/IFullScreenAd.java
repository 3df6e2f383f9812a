// Stand-in for the rewarded-video SDK's full-screen ad engine (an ad service, not rebuilt here).
package jp.obvanex.sdk.android.v2.fullscreenad;

import android.content.Context;
import jp.obvanex.sdk.android.v2.request.MaioRequest;

public interface IFullScreenAd {
    boolean isReady();

    void setLoadCallback(IFullScreenAdLoadCallback callback);

    void loadAd(Context context, MaioRequest request);

    void show(Context context, IFullScreenAdShowCallback callback);
}
