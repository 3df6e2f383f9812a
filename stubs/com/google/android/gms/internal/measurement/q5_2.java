// Stand-in for Google Play services' binder proxy base (not rebuilt here): the remote binder that
// its calls go to.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;

public class q5_2 implements IInterface {
    private final IBinder remote;

    public q5_2(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
