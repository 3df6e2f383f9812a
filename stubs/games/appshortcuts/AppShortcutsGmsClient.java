// Stand-in for the Play Games app-shortcuts service client (a game service, not rebuilt here): a
// client with no calls of its own.
package games.appshortcuts;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class AppShortcutsGmsClient implements Api.Client {
    public AppShortcutsGmsClient(Context context, Looper looper, int kind, ClientSettings clientSettings,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
    }
}
