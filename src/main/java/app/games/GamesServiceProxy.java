package app.games;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.q5_2;

/**
 * Adds nothing to its superclass; it only marks the transport as a GamesServiceApi.
 */
public final class GamesServiceProxy extends q5_2 implements GamesServiceApi {
    public GamesServiceProxy(IBinder iBinder, String descriptor, int n) {
        super(iBinder, descriptor, n);
    }
}
