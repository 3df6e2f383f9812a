/*
 * An interface for objects that expose a single Task through getTask.
 */
package app.games;

import com.google.android.gms.tasks.Task;

public interface TaskSource {
  public Task getTask();
}
