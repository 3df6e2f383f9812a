/*
 * Client builder the games API uses to create its connected client. buildClient casts the untyped
 * options to PackageKey and passes it, with the context, looper, settings and both connection
 * callbacks, to a new GamesClient.
 */
package app.games;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Builds the GamesConnect client. The options object passed to buildClient must be a PackageKey.
 */
public final class GamesConnectClientBuilder extends Api.AbstractClientBuilder
{
	@Override
	public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener)
	{
		// Any other options type fails here with a ClassCastException.
		PackageKey packageKey = (PackageKey)obj;
		// A new client is built on each call; nothing is cached here.
		return new GamesClient(context, looper, clientSettings, packageKey, connectionCallbacks, onConnectionFailedListener);
	}
}
