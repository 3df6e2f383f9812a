/*
 * A games request that run submits through the given API, returning its task.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

/** A games call, run against the signed-in games API. */
public interface GamesOperation {
    Task run(GoogleApi client);
}
