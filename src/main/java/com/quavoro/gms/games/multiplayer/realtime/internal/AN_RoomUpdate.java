/*
 * A plain payload of public fields for a room event. Callers set the fields that apply; the rest
 * stay 0 for ints and null for references.
 */
package com.quavoro.gms.games.multiplayer.realtime.internal;

import java.util.List;

/**
 * Payload of a room callback; only the fields that the event sets are written.
 */
public class AN_RoomUpdate {
    public int m_StatusCode;
    public int m_RoomHashCode;
    public String m_RoomId;
    public String m_ParticipantId;
    public List<String> m_ParticipantIds;
}
