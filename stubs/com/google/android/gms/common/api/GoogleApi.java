// Stand-in for Google Play services' API entry point (not rebuilt here). It builds its API's
// client once, in this process, and runs each call's remote call against it; the task completes
// as the remote call completes its source.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class GoogleApi {
    private final Context context;
    private final Api api;
    private final Api.ApiOptions options;
    private Api.Client client;

    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }

    public GoogleApi(Context context, Api api, Api.ApiOptions options, Settings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    public GoogleApi(Activity activity, Api api, Api.ApiOptions options, Settings settings) {
        this((Context) activity, api, options, settings);
    }

    public Task doRead(TaskApiCall call) {
        return execute(call);
    }

    public Task doWrite(TaskApiCall call) {
        return execute(call);
    }

    public Task doBestEffortWrite(TaskApiCall call) {
        return execute(call);
    }

    /**
     * Runs the remote call on the calling thread while holding this object's lock, so the task may
     * already be done on return. Play services instead hands calls to its own thread once the
     * client is connected.
     */
    private synchronized Task execute(TaskApiCall call) {
        if (client == null) {
            client = api.getClientBuilder().buildClient(context, context.getMainLooper(), new ClientSettings(), options, null, null);
        }
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            call.doExecute(client, source);
        } catch (RemoteException e) {
            source.trySetException(e);
        }
        return source.getTask();
    }
}
