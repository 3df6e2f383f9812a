// Stand-in for the Unity Ads storage event (an ad SDK, not rebuilt here): what changed in the
// player's storage.
package com.unity3d.services.core.device;

public final class StorageEventInfo {
    public final String eventType;
    public final Object value;

    public StorageEventInfo(String eventType, Object value) {
        this.eventType = eventType;
        this.value = value;
    }
}
