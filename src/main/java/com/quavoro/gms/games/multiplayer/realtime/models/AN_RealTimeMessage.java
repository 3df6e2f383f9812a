/*
 * Snapshots a received real-time message by copying its sender id and reliability flag, and stores
 * the raw byte payload as a Base64 string so it can travel as text.
 */
package com.quavoro.gms.games.multiplayer.realtime.models;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.quavoro.core.utility.AN_Base64;

/**
 * Received real-time message, with its data Base64-encoded.
 */
public class AN_RealTimeMessage {

   
    private String m_SenderParticipantId;
    private boolean m_IsReliable;
    private String m_MessageData;



    public AN_RealTimeMessage(RealTimeMessage message) {
        m_SenderParticipantId = message.getSenderParticipantId();
        m_IsReliable = message.isReliable();
        m_MessageData = AN_Base64.encode(message.getMessageData());

    }
}
