/*
 * Binder proxy that only hands its remote binder, descriptor and kind to BaseProxy.
 */
package app.games;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.BaseProxy;

public final class GamesServiceProxy2 extends BaseProxy {
    public GamesServiceProxy2(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
