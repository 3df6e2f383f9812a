/*
 * Checks that sendApplicationLog turns a log line into an event on AdfurikunEventTracker.queue.
 * The line is cut to 100 characters and wrapped as a one-entry JSON array under the key
 * application_log, the app key is copied across, and a blank line sends nothing. When
 * AdfurikunSdk.mMovieMap holds a movie for the app key whose mediator has ad info, that mediator
 * travels with the event. Otherwise the event's mediator is null.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import jp.tjkapp.adfurikunsdk.moviereward.tracker.event.AdfurikunEventTracker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdfurikunApplicationLogSenderTest {
    @Test
    public void theLineIsCutTo100AndWrappedForTheTracker() throws Exception {
        // The queue is static, so it is emptied first to keep entries from other tests out of the
        // counts.
        AdfurikunEventTracker.queue.clear();
        AdfurikunApplicationLogSender.sendApplicationLog("x".repeat(250), "app1");
        AdfurikunApplicationLogSender.sendApplicationLog("   ", "app1");
        // A null app key is accepted and arrives as a null appKey.
        AdfurikunApplicationLogSender.sendApplicationLog("boot ok", null);

        // The 250 x's and "boot ok" make two events, while the spaces-only line made none.
        assertEquals(2, AdfurikunEventTracker.queue.size());
        assertNull(AdfurikunEventTracker.queue.get(1).appKey());
        AdfurikunEventTracker.Event event = AdfurikunEventTracker.queue.get(0);
        assertEquals("app1", event.appKey());
        assertNull(event.mediator());
        // The 250 x's arrive as exactly 100 in the JSON value, and no mediator is attached because
        // app1 has no movie.
        assertEquals("[{\"key\":\"application_log\",\"value\":\"" + "x".repeat(100) + "\"}]", event.additional().toString());
    }

    @Test
    public void aMovieWithAdInfoSendsThroughItsMediator() {
        AdfurikunEventTracker.queue.clear();
        AdfurikunSdk.Mediator loaded = new AdfurikunSdk.Mediator(new AdfurikunSdk.GetInfo("ad info"));
        AdfurikunSdk.mMovieMap.put("loaded", new AdfurikunSdk.Movie(loaded));
        // This mediator's GetInfo holds null, so its event goes out without a mediator.
        AdfurikunSdk.mMovieMap.put("pending", new AdfurikunSdk.Movie(new AdfurikunSdk.Mediator(new AdfurikunSdk.GetInfo(null))));

        AdfurikunApplicationLogSender.sendApplicationLog("started", "loaded");
        AdfurikunApplicationLogSender.sendApplicationLog("started", "pending");

        assertSame(loaded, AdfurikunEventTracker.queue.get(0).mediator());
        assertNull(AdfurikunEventTracker.queue.get(1).mediator());
        // The line is still sent in additional even when no mediator is attached.
        assertTrue(AdfurikunEventTracker.queue.get(1).additional().toString().contains("\"started\""));
    }
}
