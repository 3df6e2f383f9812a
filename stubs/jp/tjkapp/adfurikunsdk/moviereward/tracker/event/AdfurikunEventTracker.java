// Stand-in for the adfurikun ad SDK's event tracker (an ad service, not rebuilt here). It sends
// nothing: each application-log event waits in its queue, with its app key and the mediator whose
// ad info it is sent with, if any.
package jp.tjkapp.adfurikunsdk.moviereward.tracker.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk;
import org.json.JSONArray;

public final class AdfurikunEventTracker {
    public record Event(String appKey, AdfurikunSdk.Mediator mediator, JSONArray additional) {
    }

    public static final List<Event> queue = new CopyOnWriteArrayList<>();

    private AdfurikunEventTracker() {
    }

    public static boolean sendApplicationLog(AdfurikunSdk.Mediator mediator, Object adNetwork, JSONArray additional,
            String appKey, Long elapsedTime) {
        return queue.add(new Event(appKey, mediator, additional));
    }

    public static boolean sendApplicationLog(JSONArray additional, String appKey, Long elapsedTime) {
        return queue.add(new Event(appKey, null, additional));
    }
}
