/*
 * One call object that can reach a Games service in three ways, all sending the same payload
 * string. buildTask submits a write task whose run step is a ProxyCall made from the payload and
 * 2. accept branches on mode: mode 1 sends through a GamesClientImpl, and every other mode sends a
 * RequestData through a ServiceClient. invokeService ignores mode and always sends a TaskRequest
 * through a ConnectedClient.
 */
package app.games;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.GamesStatusUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import playgames.ClientConfig;
import playgames.ConnectedClient;
import playgames.GamesApiConstants;
import playgames.GamesServiceStub;
import playgames.ParcelHelper;
import playgames.RequestData;
import playgames.ResultCallback;
import playgames.ServiceCall;
import playgames.ServiceClient;
import playgames.ServiceInterface;
import playgames.ServiceStub;
import playgames.TaskRequest;

import property.ref.ProxyCall;

import gamesclient.GamesClientImpl;
import gamesclient.GamesService;
import gamesclient.TaskCallback;

public final class CallbackCall implements ApiCall, RemoteCall, ServiceCall {
    // Selects which remote call accept() performs
    public final int mode;
    /**
     * The string sent by every path, whichever method runs.
     */
    public final String payload;

    /**
     * Always sets mode 2, so accept on an instance built here takes the default branch.
     */
    public CallbackCall(ClientConfig clientConfig, String payload) {
        this.mode = 2;
        this.payload = payload;
    }

    @Override
    public Task buildTask(GoogleApi googleApi) {
        // The task carries method key 6694.
        return googleApi.doWrite(TaskApiCall.builder().run(new ProxyCall(this.payload, 2)).setMethodKey(6694).build());
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public void accept(Object client, Object taskSource) throws RemoteException {
        int mode = this.mode;
        String payload = this.payload;

        switch (mode) {
            // Handles every mode except 1, including the 2 set by the first constructor. The task
            // source is wrapped in a ResultCallback and sent to the service inside the request
            // together with the payload.
            default: {
                ServiceClient serviceClient = (ServiceClient) client;
                ResultCallback resultCallback = new ResultCallback((TaskCompletionSource) taskSource);
                ServiceInterface serviceInterface = (ServiceStub) serviceClient.getService();
                RequestData requestData = new RequestData();
                requestData.callback = resultCallback;
                requestData.payload = payload;
                Parcel parcel = serviceInterface.zza();
                ParcelHelper.writeParcelable(parcel, requestData);
                serviceInterface.zzv(13, parcel);
                return;
            }

            case 1: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taskSource;
                GamesClientImpl gamesClientImpl = (GamesClientImpl) client;
                // A null task source yields a null callback, which writeStrongBinder writes as a
                // null binder rather than failing.
                TaskCallback taskCallback = taskCompletionSource == null ? null : new TaskCallback(taskCompletionSource, 5);
                try {
                    GamesService gamesService = (GamesService) gamesClientImpl.getService();
                    IBinder binder = gamesClientImpl.callbacks.args.binder;
                    Bundle bundle = gamesClientImpl.callbacks.args.toBundle();
                    Parcel parcel = gamesService.F();
                    int flags = ParcelUtils.flags;
                    // Writes go in the order callback, payload, binder, bundle; the receiving side
                    // reads them by position, so reordering breaks the call.
                    parcel.writeStrongBinder(taskCallback);
                    parcel.writeString(payload);
                    parcel.writeStrongBinder(binder);
                    ParcelUtils.writeParcelable(parcel, bundle);
                    gamesService.H(5024, parcel);
                    return;
                } catch (SecurityException e) {
                    GamesStatusUtils.zza(taskCompletionSource, e);
                    return;
                }
            }
        }
    }

    @Override // ServiceCall
    public void invokeService(ConnectedClient connectedClient) throws RemoteException {
        String payload = this.payload;
        Api api = GamesApiConstants.API;
        ServiceInterface serviceInterface = (GamesServiceStub) connectedClient.getService();
        TaskRequest taskRequest = new TaskRequest();
        taskRequest.payload = payload;
        Parcel parcel = serviceInterface.zza();
        ParcelHelper.writeParcelable(parcel, taskRequest);
        serviceInterface.zzu(2009, parcel);
    }

    /**
     * Lets the caller choose the branch; passing 1 selects the GamesClientImpl path in accept.
     */
    public CallbackCall(String payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }
}
