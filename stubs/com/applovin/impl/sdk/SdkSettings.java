// Stand-in for the AppLovin SDK's settings (an ad SDK, not rebuilt here): the app-set id it keeps.
package com.applovin.impl.sdk;

public final class SdkSettings {
    private static volatile String appSetId;

    private SdkSettings() {
    }

    public static void setAppSetId(String id) {
        appSetId = id;
    }

    public static String getAppSetId() {
        return appSetId;
    }
}
