/*
 * Holds a games operation together with a TaskCompletionSource, both set once at construction.
 */
package app.games;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingRequest {

  public final GamesOperation request;
  public final TaskCompletionSource completionSource;

  public PendingRequest(GamesOperation request, TaskCompletionSource completionSource) {
    this.request = request;
    this.completionSource = completionSource;
  }
}
