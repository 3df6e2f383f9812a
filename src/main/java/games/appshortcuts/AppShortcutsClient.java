/*
 * GoogleApi client for the games app shortcuts API. The static API descriptor pairs its name with
 * AppShortcutsClientBuilder, and both constructors forward to GoogleApi, bound to a Context or to
 * an Activity.
 */
package games.appshortcuts;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class AppShortcutsClient extends GoogleApi {
    public static final Api API = new Api("GamesAppShortcuts.API", new AppShortcutsClientBuilder(), new Api.ClientKey());

    public AppShortcutsClient(Context context, Api api, Api.ApiOptions apiOptions, Settings settings) {
        super(context, api, apiOptions, settings);
    }

    public AppShortcutsClient(Activity activity, Api api, Api.ApiOptions apiOptions, Settings settings) {
        super(activity, api, apiOptions, settings);
    }
}
