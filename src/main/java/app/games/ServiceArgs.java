/*
 * Pairs a bundle with a binder; toBundle returns a new Bundle copying the values, without the
 * binder.
 */
package app.games;

import android.os.Bundle;
import android.os.IBinder;

/** Values handed to the games service together with a binder of the caller's. */
public final class ServiceArgs {
    public final Bundle values;
    public final IBinder binder;

    public ServiceArgs(Bundle values, IBinder binder) {
        this.values = values;
        this.binder = binder;
    }

    public Bundle toBundle() {
        return new Bundle(values);
    }
}
