/*
 * Runs games connect sign-in through the Google API task machinery. signIn wraps the SignInResult
 * in a task API call, and its flag picks both the call's feature setting and the route it is sent
 * on.
 */
package app.games;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

import app.common.CompositeHelper;

public final class GamesConnectClient extends GoogleApi
{
	/**
	 * Built once when the class loads. GamesConnectClientBuilder creates its clients, so options sent
	 * with this API must be a PackageKey.
	 */
	public static final Api API;
	
	static
	{
		API = new Api("GamesConnect.API", new GamesConnectClientBuilder(), new Api.ClientKey());
	}
	
	public GamesConnectClient(Context context, Api api, Api.ApiOptions apiOptions, GoogleApi.Settings settings)
	{
		super(context, api, apiOptions, settings);
	}
	
	public final Task signIn(SignInResult signInResult, boolean autoResolveMissingFeatures)
	{
		TaskApiCall taskApiCall = TaskApiCall.builder()
			.run(new CompositeHelper(this, false, signInResult, 20))
			.setMethodKey(6737)
			.setAutoResolveMissingFeatures(autoResolveMissingFeatures)
			.build();
		// When missing features may be auto-resolved, the call goes through doWrite; otherwise it
		// goes through doBestEffortWrite, so one flag drives both choices.
		return autoResolveMissingFeatures ? doWrite(taskApiCall) : doBestEffortWrite(taskApiCall);
	}
}
