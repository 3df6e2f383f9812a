/*
 * Stores the context's identifiers in SdkSettings, then asynchronously requests the app set ID
 * through Google Play services, passing the result to an AppSetIdListener.
 */
package com.applovin.impl;

import android.content.Context;

import com.applovin.impl.sdk.SdkSettings;
import com.google.android.gms.appset.AppSet;

public abstract class AppSetIdCollector {
    public static void startInBackground(Context context) {
        new Thread(new ContextRunnable(context, 2)).start();
    }

    private static void fetchAppSetId(Context context){
        SdkSettings.setAppSetId(ContextIdentifiers.getIdentifiers(context));
        // The class check comes first, so the AppSet call is attempted only when that library is
        // present at runtime.
        if (ClassAvailability.isAvailable("com.google.android.gms.appset.AppSet")) {
            try {
                AppSet.getClient(context).getAppSetIdInfo().addOnSuccessListener(new AppSetIdListener());
            } catch (Throwable th) {
            }
        }
    }

    public static void collectAppSetId(Context context){
        fetchAppSetId(context);
    }
}
