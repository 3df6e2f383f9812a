/*
 * Drives a sign-in result through optional resolution and then a scope request. As a Continuation
 * it passes a successful SignInResult straight on. A non-resolvable failure passes its exception
 * on, substituting an ApiException when there is none. A resolvable failure launches the
 * resolution on the current foreground activity and chains a second instance as a
 * SuccessContinuation. That instance receives a ConsentResult and writes a RequestScopesCall with
 * method key 6748 through the client's GoogleApi.
 */
package app.games;

import android.app.Activity;
import android.app.PendingIntent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import consent.ConsentResult;

import java.util.List;

import resolution.ResolutionLauncher;
import signin.SignInResult;

public final class ResolutionContinuation implements Continuation, SuccessContinuation {

  public final RecallService client;
  /**
   * Scopes sent in the request only when consent is granted.
   */
  public final List scopes;
  /**
   * Its b and c fields are passed as the first two RequestScopesCall arguments.
   */
  public final androidx.room.m_2 factory;

  public ResolutionContinuation(RecallService client, List scopes, androidx.room.m_2 factory) {
    this.client = client;
    this.scopes = scopes;
    this.factory = factory;
  }


  /**
   * The incoming value must be a ConsentResult; another type fails with ClassCastException.
   */
  public final Task then(Object object) {
    List l;
    ConsentResult backgroundResult = (ConsentResult) object;
    // Refused consent still sends the request, but with the empty immutable list instead of the
    // scopes.
    if (!backgroundResult.granted) {
      ImmutableListIterator emptyIterator = ImmutableListBase.EMPTY_ITERATOR;
      l = RegularImmutableList.EMPTY;
    } else {
      l = this.scopes;
    }
    RequestScopesCall apiCall = new RequestScopesCall(factory.b,factory.c, l, 1);
    TaskApiCall build = TaskApiCall.builder()
        .run(apiCall)
        .setMethodKey(6748)
        .build();
    Task continuation = ((GoogleApi) this.client.googleApi.get()).doWrite(build);
    return continuation;
  }


  /**
   * Same fields as the first constructor with factory and scopes swapped in the signature.
   */
  public ResolutionContinuation(RecallService client, androidx.room.m_2 factory, List scopes) {
    this.client = client;
    this.factory = factory;
    this.scopes = scopes;
  }


  /**
   * Always returns a Task, typed as Object, for chaining.
   */
  public final Object then(Task task) {
    Task continuation = null;
    if (task.isSuccessful()) {
      Task continuation2 = Tasks.forResult((SignInResult) task.getResult());
      continuation = continuation2;
    } else {
      Exception exception = task.getException();
      if (!(exception instanceof ResolvableApiException)) {
        Exception exception2 = exception;
        // A failed task with no exception becomes an ApiException with status code 8, so callers
        // always receive a non-null failure.
        if (exception2 == null) {
          exception2 = new ApiException(new Status(8));
        }
        Task task1 = Tasks.forException(exception2);
        continuation = task1;
      } else {
        PendingIntent resolution = ((ResolvableApiException) exception).getResolution();
        Task continuation3;
        RecallService service = this.client;
        // A missing resolution fails with IllegalArgumentException without touching the activity
        // tracker.
        if (resolution == null) {
          continuation3 = Tasks.forException(new IllegalArgumentException("Resolution intent must not be null."));
        } else {
          Activity activity = service.activityTracker.getCurrentActivity();
          // Resolution needs a foreground activity; without one the chain fails with
          // IllegalStateException.
          if (activity == null) {
            continuation3 = Tasks.forException(new IllegalStateException("Foreground activity is missing."));
          } else {
            TaskCompletionSource source = new TaskCompletionSource();
            // Success and failure of the launched resolution are both routed into source through
            // listeners built with tag 1, so the chain continues from source's task.
            Task onSuccessListener = ResolutionLauncher.startResolution(activity, resolution)
                .addOnSuccessListener(new TaskCompletionListener(source, 1));
            onSuccessListener.addOnFailureListener(new TaskFailureListener(source, 1));
            continuation3 = source.getTask();
          }
        }
        // Also chained after the two failure tasks above. onSuccessTask skips the continuation on
        // failure, so those exceptions pass through unchanged.
        ResolutionContinuation v = new ResolutionContinuation(service, this.scopes, this.factory);
        Task successContinuation = continuation3.onSuccessTask(v);
        continuation = successContinuation;
      }
    }
    return continuation;
  }
}
