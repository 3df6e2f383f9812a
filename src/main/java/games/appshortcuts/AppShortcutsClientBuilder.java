/*
 * Factory that the Api framework calls to create the connection client for the app shortcuts API.
 */
package games.appshortcuts;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class AppShortcutsClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The options argument is not passed on; the fixed 1 and the supplied settings and
        // callbacks go to AppShortcutsGmsClient.
        return new AppShortcutsGmsClient(context, looper, 1, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
