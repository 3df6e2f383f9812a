package games.appshortcuts;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.q5_2;

/**
 * Passes the binder, descriptor string and int unchanged to its superclass.
 */
public final class AppShortcutsServiceProxy extends q5_2 {
    public AppShortcutsServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
