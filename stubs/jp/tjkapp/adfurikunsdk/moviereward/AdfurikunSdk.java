// Stand-in for the adfurikun ad SDK's core (an ad SDK, not rebuilt here): the app context it was
// started with (none here) and the loaded movie ads by app key, each with its mediator and the ad
// info the mediator fetched.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdfurikunSdk {
    public static final AdfurikunSdk INSTANCE = new AdfurikunSdk();
    public static final Map<String, Movie> mMovieMap = new ConcurrentHashMap<>();

    public Context getAppContext$sdk_release() {
        return null;
    }

    public static final class Movie {
        public final Mediator mMediater;

        public Movie(Mediator mediater) {
            mMediater = mediater;
        }
    }

    public static final class Mediator {
        public final GetInfo mGetInfo;

        public Mediator(GetInfo getInfo) {
            mGetInfo = getInfo;
        }
    }

    public static final class GetInfo {
        public final Object adInfo;

        public GetInfo(Object adInfo) {
            this.adInfo = adInfo;
        }
    }
}
