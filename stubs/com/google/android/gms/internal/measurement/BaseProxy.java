// Stand-in for Google Play services' binder proxy base (not rebuilt here): the remote binder that
// its calls go to.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;

public class BaseProxy implements IInterface {
    private final IBinder remote;

    public BaseProxy(IBinder remote, String descriptor, int kind) {
        // The descriptor and kind are dropped, and only the binder is kept, whereas the real proxy
        // keeps the descriptor for its calls.
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
