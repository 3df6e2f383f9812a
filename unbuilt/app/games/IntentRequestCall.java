/*
 * Remote call that asks the Games service for an Intent. buildTask submits a read task that runs a
 * copy of this call under method key 6719. accept writes the account name, two flags and a count,
 * sends them under code 12001, reads an Intent from the reply and completes the task with it.
 */
package app.games;

import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import gamesclient.GamesClientImpl;
import gamesclient.GamesService;

public final class IntentRequestCall implements RemoteCall, ApiCall {
    public final String accountName;
    public final boolean allowAutoMatch;
    public final int maxResults;
    public final boolean showAll;

    public IntentRequestCall(String accountName, boolean showAll, boolean allowAutoMatch, int maxResults) {
        this.accountName = accountName;
        this.showAll = showAll;
        this.allowAutoMatch = allowAutoMatch;
        this.maxResults = maxResults;
    }

    @Override
    public Task buildTask(GoogleApi googleApi) {
        // The copy carries all four fields, so the accept it runs sees the same values as this
        // instance.
        return googleApi.doRead(TaskApiCall.builder().run(new IntentRequestCall(this.accountName, this.showAll, this.allowAutoMatch, this.maxResults)).setMethodKey(6719).build());
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public void accept(Object client, Object taskSource) throws RemoteException {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taskSource;
        GamesService gamesService = (GamesService) ((GamesClientImpl) client).getService();
        String accountName = this.accountName;
        boolean showAll = this.showAll;
        boolean allowAutoMatch = this.allowAutoMatch;
        int maxResults = this.maxResults;
        Parcel data = gamesService.F();
        data.writeString(accountName);
        int flags = ParcelUtils.flags;
        // Booleans are sent as ints; for example, showAll true and allowAutoMatch false go out as
        // 1 then 0, followed by maxResults.
        data.writeInt(showAll ? 1 : 0);
        data.writeInt(allowAutoMatch ? 1 : 0);
        data.writeInt(maxResults);
        Parcel reply = gamesService.G(12001, data);
        // The Intent is read before the reply is recycled, because a recycled parcel must not be
        // read.
        Intent intent = (Intent) ParcelUtils.readParcelable(reply, Intent.CREATOR);
        reply.recycle();
        // This call has no catch, so a SecurityException propagates out of accept instead of
        // reaching the task.
        taskCompletionSource.setResult(intent);
    }
}
