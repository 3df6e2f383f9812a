// Stand-in for Google Play services' advertising-id client (not rebuilt here). The device's id is
// a random UUID made once and kept in the app's preferences, and ad tracking is limited only when
// those preferences say so.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFERENCES = "advertising_id";

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    /**
     * Works on the main thread in this stub, unlike Play services, where this call throws
     * IllegalStateException there. The declared exceptions are never thrown here.
     */
    public static synchronized Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return new Info(id, preferences.getBoolean("limit_ad_tracking", false));
    }
}
