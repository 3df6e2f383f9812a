/*
 * Binder proxy for the remote shortcuts service; the constructor passes binder, descriptor and
 * kind straight to BaseProxy.
 */
package games.appshortcuts;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.BaseProxy;

public final class AppShortcutsServiceProxy extends BaseProxy {
    public AppShortcutsServiceProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
