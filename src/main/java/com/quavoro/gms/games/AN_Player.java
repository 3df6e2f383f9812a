/*
 * Copies a Player's id and display name into fields at construction, so later changes to that
 * Player do not reach this object.
 */
package com.quavoro.gms.games;

import com.google.android.gms.games.Player;
import com.quavoro.core.templates.AN_Serialized;

/**
 * Serializable snapshot of a player for the Unity side.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AN_Player extends AN_Serialized {
    private String m_PlayerId;
    private String m_DisplayName;

    public AN_Player(Player player) {
        m_PlayerId = player.getPlayerId();
        m_DisplayName = player.getDisplayName();
    }
}
