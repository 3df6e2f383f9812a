// Stand-in for the adfurikun ad SDK's core (an ad SDK, not rebuilt here): the app context its
// start was given and the loaded movie ads by app key (null is the app-key-less entry), each with
// its mediator and the ad info the mediator fetched.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AdfurikunSdk {
    public static final AdfurikunSdk INSTANCE = new AdfurikunSdk();
    public static final Map<String, Movie> mMovieMap = Collections.synchronizedMap(new HashMap<>());
    private static volatile Context appContext;

    public static void initLocal$sdk_release(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext$sdk_release() {
        return appContext;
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
