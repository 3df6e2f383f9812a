/*
 * Public fields carrying a reliable send's status code, token id and recipient participant id.
 */
package com.quavoro.gms.games.multiplayer.realtime.models;

/**
 * Outcome of a reliable send, as one payload for Unity.
 */
public class AN_ReliableMessageSentCallback {
    public int m_StatusCode;
    public int m_TokenId;
    public String m_RecipientParticipantId;
}
