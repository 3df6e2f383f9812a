// Stand-in for the Play Games "connect" client (a sign-in and game service, not rebuilt here). It
// answers in this process from its input: sign-in succeeds with a game-run token made of the
// package name and the sign-in type, and a load answers with what it was asked for.
package app.games;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class GamesClient implements Api.Client {
    private final PackageKey packageKey;

    public GamesClient(Context context, Looper looper, ClientSettings clientSettings, PackageKey packageKey,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        this.packageKey = packageKey;
    }

    public GameRunTokenResult signIn(SignInResult request) {
        return new GameRunTokenResult(new Status(0), packageKey.packageName + ":" + request.signInType);
    }

    public Bundle load(int kind, boolean forceReload) {
        Bundle answer = new Bundle();
        answer.putString("packageName", packageKey.packageName);
        answer.putInt("kind", kind);
        answer.putBoolean("forceReload", forceReload);
        return answer;
    }
}
