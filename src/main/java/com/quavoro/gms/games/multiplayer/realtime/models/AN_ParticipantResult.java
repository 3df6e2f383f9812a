/*
 * Copies a participant's id, placing and result code out of a Play Games ParticipantResult at
 * construction, so later reads need no live reference to that object.
 */
package com.quavoro.gms.games.multiplayer.realtime.models;

import com.google.android.gms.games.multiplayer.ParticipantResult;

/**
 * Final results for a single participant in a match.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AN_ParticipantResult {

    private String m_ParticipantId;
    private int m_Placing;
    private int m_Result;

    public AN_ParticipantResult(ParticipantResult result) {
        m_ParticipantId = result.getParticipantId();
        m_Placing = result.getPlacing();
        m_Result = result.getResult();
    }
}
