// Stand-in for an AppLovin SDK helper (an ad SDK, not rebuilt here): the device identifier that
// stands in until the app-set id arrives, the Android id.
package com.applovin.impl;

import android.content.Context;
import android.provider.Settings;

public final class ContextIdentifiers {
    private ContextIdentifiers() {
    }

    public static String getIdentifiers(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
