/*
 * Binder callback stub that completes a TaskCompletionSource from results sent by the shortcuts
 * service. Each transaction is unmarshalled, and the parcel is checked for leftover data. The task
 * then fails or succeeds depending on whether the payload matches the result kind chosen through
 * resultType: 0 expects a shortcuts response and 1 an intent.
 */
package games.appshortcuts;

import android.content.Intent;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.games.GamesStubBase;
import app.games.ParcelUtils;

public final class AppShortcutsCallback extends GamesStubBase implements IInterface {
    public final int resultType;
    public final TaskCompletionSource taskSource;

    public AppShortcutsCallback(TaskCompletionSource taskSource, int resultType) {
        super("com.google.android.gms.games.internal.v2.appshortcuts.IAppShortcutsServiceCallback");
        this.resultType = resultType;
        this.taskSource = taskSource;
    }

    // Code 1 carries a failure status, 2 a shortcuts response, 3 an intent.
    @Override
    public final boolean onTransactInternal(int code, Parcel parcel, Parcel reply) {
        if (code == 1) {
            Status status = (Status) ParcelUtils.readTyped(parcel, Status.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            // trySet methods are used so that a late or repeated callback on an already finished
            // task is ignored instead of throwing.
            this.taskSource.trySetException(ApiExceptionUtil.fromStatus(status));
            return true;
        }
        if (code != 2) {
            if (code != 3) {
                // Returning false marks any other code as not handled here.
                return false;
            }
            Intent intent = (Intent) ParcelUtils.readTyped(parcel, Intent.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            // A payload that does not match resultType fails the task with status 10 rather than
            // delivering the wrong type; a null payload fails it with status 17.
            if (this.resultType != 1) {
                this.taskSource.trySetException(ApiExceptionUtil.fromStatus(new Status(10)));
            } else if (intent == null) {
                this.taskSource.trySetException(ApiExceptionUtil.fromStatus(new Status(17)));
            } else {
                this.taskSource.trySetResult(intent);
            }
            return true;
        }
        AppShortcutsResponse appShortcutsResponse = (AppShortcutsResponse) ParcelUtils.readTyped(parcel, AppShortcutsResponse.CREATOR);
        ParcelUtils.enforceNoDataAvail(parcel);
        // Same checks as for intents, but a shortcuts response is valid only when resultType is 0.
        if (this.resultType != 0) {
            this.taskSource.trySetException(ApiExceptionUtil.fromStatus(new Status(10)));
        } else if (appShortcutsResponse == null) {
            this.taskSource.trySetException(ApiExceptionUtil.fromStatus(new Status(17)));
        } else {
            this.taskSource.trySetResult(appShortcutsResponse);
        }
        return true;
    }
}
