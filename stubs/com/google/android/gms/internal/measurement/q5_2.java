// Stand-in for Google Play services' binder proxy base (not rebuilt here): the remote binder and
// the interface descriptor that its calls carry.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;

public class q5_2 implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public q5_2(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
