// Stand-in for the Unity Ads web-view ad player (an ad SDK, not rebuilt here). Its messages are
// records of their type and what they carry, and it keeps the failures and storage events it is
// told of, in order.
package com.unity3d.ads.adplayer;

import com.unity3d.services.core.device.StorageEventInfo;
import java.util.ArrayList;
import java.util.List;

public class WebViewAdPlayer {
    public record Message(String type, Object payload) {
    }

    public final List<Object> events = new ArrayList<>();

    public static Message createFlagMessage(boolean flag) {
        return new Message("flag message", flag);
    }

    public static Message createFlagEvent(boolean flag) {
        return new Message("flag event", flag);
    }

    public static Message createFlagRequest(boolean flag) {
        return new Message("flag request", flag);
    }

    public static Message createBytesMessage(byte[] bytes) {
        return new Message("bytes message", bytes);
    }

    public static Message createBytesEvent(byte[] bytes) {
        return new Message("bytes event", bytes);
    }

    public static Message createBytesRequest(byte[] bytes) {
        return new Message("bytes request", bytes);
    }

    public static Message createTextMessage(String text) {
        return new Message("text message", text);
    }

    public static Object onFailure(WebViewAdPlayer player, Throwable failure) {
        player.events.add(failure);
        return null;
    }

    public static Object onStorageEvent(WebViewAdPlayer player, StorageEventInfo event) {
        player.events.add(event);
        return null;
    }
}
