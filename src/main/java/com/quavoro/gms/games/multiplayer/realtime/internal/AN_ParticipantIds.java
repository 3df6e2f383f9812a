/*
 * Holds a list of participant id strings in the public field Ids, which callers fill in.
 */
package com.quavoro.gms.games.multiplayer.realtime.internal;

import com.quavoro.core.templates.AN_Serialized;
import java.util.List;

/**
 * A room's participant ids under a named field.
 */
public class AN_ParticipantIds extends AN_Serialized {
    public List<String> Ids;
}
