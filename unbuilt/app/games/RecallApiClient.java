/*
 * A Google API client for Recall. requestRecallAccess first sends a RecallRequest through the
 * service it was given, and chains a prepared task API call only after that send succeeds.
 */
package app.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.RecallClient;
import com.google.android.gms.games.zzd;
import com.google.android.gms.tasks.Task;

import app.common.CompositeHelper;
import app.work.TaskHandler;

public final class RecallApiClient extends GoogleApi implements RecallClient {
    public final RecallService service;
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        RecallClientBuilder clientBuilder = new RecallClientBuilder();
        API = new Api("Recall.API", clientBuilder, clientKey);
    }

    public RecallApiClient(Activity activity, RecallService recallService) {
        // It uses no options and the default settings, which fits the NoOptions cast in
        // RecallClientBuilder.
        super((Context) activity, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.service = recallService;
    }

    @Override
    public final Task requestRecallAccess() {
        // The call is built before sending but runs only in the onSuccessTask continuation. A
        // failed send fails the returned task with the same exception and never runs the call.
        TaskApiCall taskApiCall = TaskApiCall.builder().setMethodKey(6742)
                .setAutoResolveMissingFeatures(false).setFeatures(zzd.zze).run(new TaskHandler(this, 19)).build();
        RecallService recallService = this.service;
        return RecallService.send(new RecallRequest(recallService))
                .onSuccessTask(new CompositeHelper(this, false, taskApiCall, 19));
    }
}
