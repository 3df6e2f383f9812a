package app.games;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.q5_2;

/**
 * Adds nothing to its superclass; the constructor forwards all three arguments unchanged.
 */
public final class GamesServiceProxy2 extends q5_2 {
    public GamesServiceProxy2(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
