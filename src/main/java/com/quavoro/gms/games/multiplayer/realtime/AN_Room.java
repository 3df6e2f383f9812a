/*
 * Provides read-only accessors over a Room kept in AN_HashStorage. Each method resolves the
 * integer handle to a Room and calls one getter. Plain values such as ids, counts, timestamps and
 * status codes are returned directly, while bundles, participants and id lists are returned as
 * JSON strings. Room handles reach callers through the AN_RoomUpdate callbacks raised in
 * AN_RoomConfig.
 */
package com.quavoro.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.quavoro.core.templates.AN_LinkedObject;
import com.quavoro.core.utility.AN_HashStorage;
import com.quavoro.gms.games.multiplayer.realtime.internal.AN_ParticipantIds;
import com.quavoro.gms.games.multiplayer.realtime.models.AN_Participant;

public class AN_Room {
    public static String GetAutoMatchCriteria(int roomHashCode) {
        Room room = (Room) AN_HashStorage.get(roomHashCode);
        // The auto-match criteria Bundle is wrapped in AN_LinkedObject, and its JSON is returned
        // instead of the Bundle itself.
        return new AN_LinkedObject(room.getAutoMatchCriteria()).toJson();
    }

    public static int GetAutoMatchWaitEstimateSeconds(int roomHashCode) {
        return ((Room) AN_HashStorage.get(roomHashCode)).getAutoMatchWaitEstimateSeconds();
    }

    public static long GetCreationTimestamp(int roomHashCode) {
        return ((Room) AN_HashStorage.get(roomHashCode)).getCreationTimestamp();
    }

    public static String GetCreatorId(int roomHashCode) {
        return ((Room) AN_HashStorage.get(roomHashCode)).getCreatorId();
    }

    public static String GetDescription(int roomHashCode) {
        return ((Room) AN_HashStorage.get(roomHashCode)).getDescription();
    }

    public static String GetParticipant(int roomHashCode, String participantId) {
        Participant participant = ((Room) AN_HashStorage.get(roomHashCode)).getParticipant(participantId);
        // The Participant found for the id is converted through AN_Participant, so the caller
        // receives JSON rather than the Participant object.
        return new AN_Participant(participant).toJson();
    }

    public static String GetParticipantId(int roomHashCode, String playerId) {
        return ((Room) AN_HashStorage.get(roomHashCode)).getParticipantId(playerId);
    }

    public static String GetParticipantIds(int roomHashCode) {
        Room room = (Room) AN_HashStorage.get(roomHashCode);
        // The id list is placed in an AN_ParticipantIds holder so that it serializes as a single
        // JSON object with an Ids field.
        AN_ParticipantIds participantIds = new AN_ParticipantIds();
        participantIds.Ids = room.getParticipantIds();
        return participantIds.toJson();
    }

    public static int GetParticipantStatus(int roomHashCode, String participantId) {
        return ((Room) AN_HashStorage.get(roomHashCode)).getParticipantStatus(participantId);
    }

    public static String GetRoomId(int roomHashCode) {
        return ((Room) AN_HashStorage.get(roomHashCode)).getRoomId();
    }

    public static int GetStatus(int roomHashCode) {
        return ((Room) AN_HashStorage.get(roomHashCode)).getStatus();
    }

    public static int GetVariant(int roomHashCode) {
        return ((Room) AN_HashStorage.get(roomHashCode)).getVariant();
    }
}
