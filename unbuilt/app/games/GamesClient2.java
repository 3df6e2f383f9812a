/*
 * GoogleApi subclass for the Games API. The static API joins the name "Games.API" with a new
 * GamesClientBuilder and a fresh client key, and building client settings defers to the
 * superclass.
 */
package app.games;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.h_2;
import com.google.android.gms.games.zzi;

public final class GamesClient2 extends GoogleApi {
    public static final Api API = new Api("Games.API", new GamesClientBuilder(), new Api.ClientKey());

    public GamesClient2(Context context, Api api, Api.ApiOptions apiOptions, GoogleApi.Settings settings) {
        super(context, api, apiOptions, settings);
    }

    @Override // com.google.android.gms.common.api.GoogleApi
    public final h_2 createClientSettingsBuilder() {
        h_2 clientSettingsBuilder = super.createClientSettingsBuilder();
        if (getApiOptions() != null) {
            // The options' value is read but not applied to the builder
            String str = ((zzi) getApiOptions()).zzk;
        }
        return clientSettingsBuilder;
    }
}
