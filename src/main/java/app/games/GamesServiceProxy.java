/*
 * Games service API client that hands the remote binder, descriptor and kind unchanged to
 * BaseProxy.
 */
package app.games;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.BaseProxy;

public final class GamesServiceProxy extends BaseProxy implements GamesServiceApi {
    public GamesServiceProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
