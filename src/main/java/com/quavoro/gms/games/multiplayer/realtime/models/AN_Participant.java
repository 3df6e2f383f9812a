package com.quavoro.gms.games.multiplayer.realtime.models;

import com.google.android.gms.games.multiplayer.Participant;
import com.quavoro.core.templates.AN_Serialized;
import com.quavoro.gms.games.AN_Player;

/**
 * This class serves as a representation of an AN_Participant in a real-time game.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AN_Participant extends AN_Serialized {

    private String m_DisplayName;
    private String m_ParticipantId;
    private String m_HiResImageUri;
    private String m_IconImageUri;
    private AN_Player m_Player;
    private AN_ParticipantResult m_Result;
    private int m_Status;
    private boolean m_IsConnectedToRoom;

  
    public AN_Participant(Participant p) {
        m_DisplayName = p.getDisplayName();
        m_ParticipantId = p.getParticipantId();

        // A missing image URI is stored as an empty string rather than null, so the serialized
        // form always carries a string field.
        if(p.getHiResImageUri() == null) {
            m_HiResImageUri = "";
        } else {
            m_HiResImageUri = p.getHiResImageUri().toString();
        }

        if(p.getIconImageUri() == null) {
            m_IconImageUri = "";
        } else {
            m_IconImageUri = p.getIconImageUri().toString();
        }

        // Player and result are wrapped at construction, so this object holds no live reference to
        // the Participant afterwards. A participant with no result yet keeps a null result.
        m_Player = new AN_Player(p.getPlayer());
        m_Result = p.getResult() == null ? null : new AN_ParticipantResult(p.getResult());
        m_Status = p.getStatus();
        m_IsConnectedToRoom = p.isConnectedToRoom();

    }
}
