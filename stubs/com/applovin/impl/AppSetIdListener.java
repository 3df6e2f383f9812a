// Stand-in for an AppLovin SDK listener (an ad SDK, not rebuilt here): keeps the app-set id it
// receives in the SDK settings.
package com.applovin.impl;

import com.applovin.impl.sdk.SdkSettings;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

public final class AppSetIdListener implements OnSuccessListener {
    @Override
    public void onSuccess(Object info) {
        SdkSettings.setAppSetId(((AppSetIdInfo) info).getId());
    }
}
