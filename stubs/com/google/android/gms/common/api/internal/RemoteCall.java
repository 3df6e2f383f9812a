// Stand-in for Google Play services (not rebuilt here): the work a call does on its client,
// completing the given TaskCompletionSource.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface RemoteCall {
    void accept(Object client, Object source) throws RemoteException;
}
