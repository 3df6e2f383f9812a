/*
 * Checks that each result supplier turns its value and an integer kind into a
 * WebViewAdPlayer.Message. The label depends on the kind and the payload is the value that was
 * given. Message equality decides every assertEquals, and the byte-array cases pass the same array
 * instance to both sides. The second test checks that WebViewPlayerCallback forwards whatever it
 * is invoked with into the player's events list.
 */
package com.unity3d.ads.adplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.unity3d.ads.adplayer.WebViewAdPlayer.Message;
import com.unity3d.services.core.device.StorageEventInfo;
import java.util.List;
import org.junit.Test;

public class ResultSuppliersTest {
    @Test
    public void eachSupplierBuildsTheMessageOfItsKind() {
        assertEquals(new Message("flag message", true), new BooleanResultSupplier(true, 0).invoke());
        assertEquals(new Message("flag event", false), new BooleanResultSupplier(false, 1).invoke());
        assertEquals(new Message("flag request", true), new BooleanResultSupplier(true, 2).invoke());

        byte[] bytes = {1, 2};
        assertEquals(new Message("bytes message", bytes), new ByteArrayResultSupplier(bytes, 0).invoke());
        assertEquals(new Message("bytes event", bytes), new ByteArrayResultSupplier(bytes, 1).invoke());
        // A kind of 5 still gives the request label, just as 2 does for the boolean supplier.
        assertEquals(new Message("bytes request", bytes), new ByteArrayResultSupplier(bytes, 5).invoke());

        assertEquals(new Message("text message", "hi"), new StringResultSupplier("hi", 0).invoke());
        // For strings, kind 1 gives a session-token label rather than an event label.
        assertEquals(new Message("ad quality session token", "t1"), new StringResultSupplier("t1", 1).invoke());

        FullScreenWebViewDisplay display = new FullScreenWebViewDisplay();
        assertEquals(new Message("display message", display), new DisplayResultSupplier(display, 0).invoke());
        assertEquals(new Message("display event", display), new DisplayResultSupplier(display, 1).invoke());
    }

    @Test
    public void playerCallbackRoutesFailuresAndStorageEvents() {
        WebViewAdPlayer player = new WebViewAdPlayer();
        RuntimeException failure = new RuntimeException("load failed");
        StorageEventInfo event = new StorageEventInfo("SET", "value");
        // Kind 0 carries the failure and kind 1 the storage event, and both land in player.events
        // in call order.
        new WebViewPlayerCallback(player, 0).invoke(failure);
        new WebViewPlayerCallback(player, 1).invoke(event);
        assertEquals(List.of(failure, event), player.events);
        // Confirms that the stored failure is the very object passed in, not an equal copy.
        assertSame(failure, player.events.get(0));
    }
}
