/*
 * A Binder base that routes incoming transactions to the subclass's onTransactInternal, after
 * handling system codes and checking the interface token.
 */
package app.games;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GamesStubBase extends Binder implements IInterface {

  public GamesStubBase(String descriptor) {
    this.attachInterface(this, descriptor);
  }

  public final IBinder asBinder() {
    return this;
  }

  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above LAST_CALL_TRANSACTION go to Binder's own handling first and reach the subclass
    // only if it returns false. Application codes must carry this interface's descriptor, or
    // enforceInterface throws.
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(this.getInterfaceDescriptor());
    }
    return this.onTransactInternal(code, data, reply);
  }

  public abstract boolean onTransactInternal(int code, Parcel data, Parcel reply);
}
