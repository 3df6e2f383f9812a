/*
 * Event-loading request that carries a force-reload flag and event ids. execute wraps a fresh copy
 * in a read TaskApiCall with method key 6728. accept flushes the connection's pending events and
 * then sends transaction 12031 with a TaskCallbackBinder. That binder, not this call, later
 * completes the TaskCompletionSource.
 */
package app.games;

import android.os.DeadObjectException;
import android.os.Parcel;

import client.GamesConnection;
import client.GamesService;
import client.TaskCallbackBinder;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.GamesStatusUtils;
import com.google.android.gms.internal.measurement.BaseProxy;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LoadEventsCall implements GamesApiRequest, RemoteCall {
    public final boolean forceReload;
    public final String[] ids;

    public LoadEventsCall(boolean bl, String[] stringArray) {
        this.forceReload = bl;
        this.ids = stringArray;
    }

    @Override
    public final Task execute(GoogleApi googleApi) {
        // Submits a new instance with the same fields instead of this one.
        return googleApi.doRead(TaskApiCall.builder().run(new LoadEventsCall(this.forceReload, this.ids)).setMethodKey(6728).build());
    }

    @Override
    public final void accept(Object target, Object completion) throws DeadObjectException {
        TaskCompletionSource source = (TaskCompletionSource) completion;
        GamesConnection connection = (GamesConnection) target;
        // The flag goes over the wire as 1 or 0.
        int reload = this.forceReload ? 1 : 0;
        String[] eventIds = this.ids;
        // Runs before the load request is written, so the flush always comes first.
        connection.pendingEvents.flush();
        try {
            BaseProxy service = (GamesService) connection.getService();
            TaskCallbackBinder callback = new TaskCallbackBinder(source, 9);
            Parcel parcel = service.F();
            int flags = ParcelUtils.flags;
            // The binder, the int and the string array must be written in this order, because the
            // receiving side reads them in the same order.
            parcel.writeStrongBinder(callback);
            parcel.writeInt(reload);
            parcel.writeStringArray(eventIds);
            service.H(12031, parcel);
            return;
        }
        catch (SecurityException securityException) {
            // A SecurityException goes to GamesStatusUtils.zza with the source; a
            // DeadObjectException is declared and escapes to the caller.
            GamesStatusUtils.zza(source, securityException);
            return;
        }
    }
}
