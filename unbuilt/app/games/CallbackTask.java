/*
 * One class whose behaviour is chosen by kind. Kind 0 submits a read and any other kind submits a
 * write, each by building a copy of kind 1 or kind 2 as the remote runner. When run, kind 1 calls
 * loadData on the client, and other kinds marshal a parcel for transaction 15001. The kind-4
 * constructor instead wraps an ActionBarContextView, which b, c and d operate on through the
 * pending flag.
 */
package app.games;

import android.os.DeadObjectException;
import android.os.Parcel;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.GamesStatusUtils;
import com.google.android.gms.internal.measurement.BaseProxy;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import playgames.GamesClientImpl;
import playgames.GamesService;
import app.games.TaskResultCallback;

public final class CallbackTask implements ApiCall, RemoteCall, androidx.core.view.q0_2 {

  /**
   * Fixed selector read by execute and accept. Kind 1 takes its own branch in accept; kind 4 comes
   * from the ActionBarContextView constructor.
   */
  public final int kind;

  public final Object value;

  /**
   * Remote kinds pass it on as a boolean or as 1/0. For kind 4, b sets it and c clears it.
   */
  public boolean pending;
  /**
   * Not set by the kind-4 constructor, so it stays 0 there unless assigned later.
   */
  public int index;

  public CallbackTask(String value, int index, boolean pending, int kind) {
    this.kind = kind;
    this.value = value;
    this.index = index;
    this.pending = pending;
  }

  /**
   * Same fields as the constructor above, with index and pending swapped in the signature. execute
   * uses this order for its kind-2 copy and the other for its kind-1 copy.
   */
  public CallbackTask(String value, boolean pending, int index, int kind) {
    this.kind = kind;
    this.value = value;
    this.pending = pending;
    this.index = index;
  }

  public Task execute(GoogleApi googleApi) {
    // Only kind 0 takes the read path with method key 6715. Every other kind, including 1, 2 and
    // 4, takes the write path with key 6721.
    switch (this.kind) {
      default:
        TaskApiCall taskApiCall =
            TaskApiCall.builder()
                .run(new CallbackTask((String) this.value, this.pending, this.index, 2))
                .setMethodKey(6721)
                .build();
        Task task = googleApi.doWrite(taskApiCall);
        return task;
      case 0:
        TaskApiCall taskApiCall2 =
            TaskApiCall.builder()
                .run(new CallbackTask((String) this.value, this.index, this.pending, 1))
                .setMethodKey(6715)
                .build();
        Task task2 = googleApi.doRead(taskApiCall2);
        return task2;
    }
  }

  public void accept(Object objectA, Object objectB) throws DeadObjectException {
    int kind = this.kind;
    Object value = this.value;
    // The second argument must be a TaskCompletionSource. Any other type fails with
    // ClassCastException before either branch.
    TaskCompletionSource completionSource = (TaskCompletionSource) objectB;

    switch (kind) {
      case 1: {
        GamesClientImpl client = (GamesClientImpl) objectA;
        int i = this.index;
        boolean b = false;
        boolean pending = this.pending;
        // Passes false in the fourth position and the stored pending flag last.
        client.loadData(completionSource, (String) value, i, b, pending);
        break;
      }
      default: {
        com.google.android.gms.common.internal.g_2 client = (GamesClientImpl) objectA;
        String s = (String) value;
        // The boolean is written as int 1 or 0.
        int flag = this.pending ? 1 : 0;
        int i = this.index;
        try {
          BaseProxy api = (GamesService) client.getService();
          TaskResultCallback callback = new TaskResultCallback(completionSource);
          Parcel parcel = api.F();
          int v = ParcelUtils.MARKER;
          // The callback binder, string, flag and index are written in a fixed order. The
          // receiving side reads them in the same order.
          parcel.writeStrongBinder(callback);
          parcel.writeString(s);
          parcel.writeInt(flag);
          parcel.writeInt(i);
          api.H(15001, parcel);
        } catch (SecurityException e) {
          // A SecurityException is handed to GamesStatusUtils.zza along with the completion source
          // instead of propagating. Other exceptions still propagate.
          GamesStatusUtils.zza(completionSource, e);
        }
        break;
      }
    }
  }

  public void b() {
    this.pending = true;
  }

  public void c() {
    ActionBarContextView.a((ActionBarContextView) value);

    this.pending = false;
  }

  public void d() {
    // While pending is set, nothing is done. Otherwise f_3 is cleared before calling b with the
    // stored index.
    if (this.pending == true) {
      return;
    }
    ActionBarContextView actionBarContextView = (ActionBarContextView) value;
    actionBarContextView.f_3 = null;
    ActionBarContextView.b(actionBarContextView, this.index);
  }


  /**
   * Used only with the b, c and d methods. execute and accept would cast value to String and fail.
   */
  public CallbackTask(ActionBarContextView actionBarContextView) {
    this.kind = 4;
    this.value = actionBarContextView;
    this.pending = false;
  }
}
