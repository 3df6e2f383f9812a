/*
 * Creates the RecallServiceClient behind the Recall API that RecallApiClient registers, passing
 * the looper, settings and callbacks straight through.
 */
package app.games;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class RecallClientBuilder extends Api.AbstractClientBuilder
{
	@Override
	public Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener)
	{
		// The cast throws ClassCastException for any options object that is not NoOptions; the
		// options are not otherwise used.
		Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions)obj;
		return new RecallServiceClient(context, looper, 1, clientSettings, connectionCallbacks, onConnectionFailedListener);
	}
}
