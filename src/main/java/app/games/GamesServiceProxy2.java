package app.games;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.BaseProxy;

/**
 * Adds nothing to its superclass; the constructor forwards all three arguments unchanged.
 */
public final class GamesServiceProxy2 extends BaseProxy {
    public GamesServiceProxy2(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
