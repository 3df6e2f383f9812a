// Stand-in for the Play Games recall service client (a game service, not rebuilt here): a client
// with no calls of its own.
package app.games;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class RecallServiceClient implements Api.Client {
    public RecallServiceClient(Context context, Looper looper, int kind, ClientSettings clientSettings,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
    }
}
