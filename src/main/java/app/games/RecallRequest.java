/*
 * Holds one API client and runs every submitted operation against it, returning the operation's
 * task unchanged.
 */
package app.games;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

/** The gateway that the games clients submit their calls through. */
public final class RecallRequest {
    public final GoogleApi client;

    public RecallRequest(GoogleApi client) {
        this.client = client;
    }

    public Task submit(GamesOperation operation) {
        return operation.run(client);
    }
}
