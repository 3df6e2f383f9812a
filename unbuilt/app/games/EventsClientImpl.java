/*
 * Turns each events request into a call object and passes it to the shared RecallRequest client,
 * whose submit returns the task; only increment discards it.
 */
package app.games;

import com.google.android.gms.games.EventsClient;
import com.google.android.gms.tasks.Task;

public final class EventsClientImpl implements EventsClient {
    public final RecallRequest client;

    public EventsClientImpl(RecallRequest recallRequest) {
        this.client = recallRequest;
    }

    @Override
    public final void increment(String string, int n) {
        // Fire and forget: the returned task is dropped.
        StringIntCall call = new StringIntCall(string, n, 4);
        this.client.submit(call);
    }

    @Override
    public final Task load(boolean bl) {
        GamesLoadCall loadCall = new GamesLoadCall(bl, 7);
        return this.client.submit(loadCall);
    }

    @Override
    public final Task loadByIds(boolean bl, String ... stringArray) {
        // LoadEventsCall flushes the connection's pending events before it sends the flag, as 1 or
        // 0, and these ids to the service.
        LoadEventsCall loadEventsCall = new LoadEventsCall(bl, stringArray);
        return this.client.submit(loadEventsCall);
    }
}
