/*
 * A remote call carrying an account name, scope and token. buildTask wraps a copy of it in a
 * TaskApiCall with method key 6712 and submits it as a read. When the API runs it, accept writes
 * the three strings into a parcel and sends transaction 25016 through G. It then reads an Intent
 * back from the reply and completes the task with it.
 */
package app.games;

import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.measurement.BaseProxy;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import playgames.GamesClientImpl;
import playgames.GamesService;

public final class GetIntentCall implements RemoteCall, ApiCall {

  public final String accountName;
  public final String scope;

  public final String token;


  public GetIntentCall(String accountName, String scope, String token) {
    this.accountName = accountName;
    this.scope = scope;

    this.token = token;
  }

  public final Task buildTask(GoogleApi client) {
    // The runner is a new instance with the same three strings, not this object.
    TaskApiCall taskApiCall = TaskApiCall.builder()
        .run(new GetIntentCall(this.accountName, this.scope, this.token))
        .setMethodKey(6712)
        .build();
    return client.doRead(taskApiCall);
  }

  /**
   * Exceptions from the proxy propagate out of accept. Nothing here sets a failure on the
   * completion source.
   */
  public final void accept(Object apiClient, Object completionSource) throws RemoteException {
    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
    BaseProxy interface2 = (GamesService) ((GamesClientImpl) apiClient).getService();

    Parcel parcel = interface2.F();
    // Write order is account name, scope, then token. The receiving side reads them in that order.
    parcel.writeString(accountName);
    parcel.writeString(scope);
    parcel.writeString(token);
    Parcel parcel2 = interface2.G(25016, parcel);
    Intent intent = (Intent) ParcelUtils.createTypedObject(parcel2, Intent.CREATOR);
    // The reply is recycled only after the Intent has been read out of it. The parcel must not be
    // used after this line.
    parcel2.recycle();
    taskCompletionSource.setResult(intent);
  }
}
