/*
 * One object serves as both the submitted operation and the remote call. run wraps this object in
 * a TaskApiCall and submits it as a read. accept then receives the connected GamesClient and the
 * task's completion source, and sets the data loaded for kind and forceReload as the result.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A games read of one kind of data (9 leaderboard metadata, 11 player stats), from the cache
 * unless forceReload is set. The task's result is what the games client loads.
 */
public final class GamesLoadCall implements GamesOperation, RemoteCall {
    public final boolean forceReload;
    public final int kind;

    public GamesLoadCall(boolean forceReload, int kind) {
        this.forceReload = forceReload;
        this.kind = kind;
    }

    @Override
    public Task run(GoogleApi client) {
        return client.doRead(TaskApiCall.builder().run(this).build());
    }

    @Override
    public void accept(Object client, Object source) {
        ((TaskCompletionSource) source).setResult(((GamesClient) client).load(kind, forceReload));
    }
}
