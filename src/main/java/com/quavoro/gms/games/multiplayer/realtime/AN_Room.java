package com.quavoro.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.c;
import com.google.android.gms.games.multiplayer.realtime.e;
import com.quavoro.core.templates.AN_LinkedObject;
import com.quavoro.core.utility.AN_HashStorage;
import com.quavoro.gms.games.multiplayer.realtime.internal.AN_ParticipantIds;
import com.quavoro.gms.games.multiplayer.realtime.models.AN_Participant;

/**
 * Read-only accessors for a room stored in AN_HashStorage. Every method casts the stored value to
 * the room type, so the key must refer to a room.
 */
public class AN_Room {
    /**
     * The criteria object is wrapped in AN_LinkedObject, so Unity receives it as JSON rather than
     * as a hash key.
     */
    public static String GetAutoMatchCriteria(int roomHashCode) {
        e room = (e) AN_HashStorage.get(roomHashCode);
        return new AN_LinkedObject(room.i()).toJson();
    }

    public static int GetAutoMatchWaitEstimateSeconds(int roomHashCode) {
        return ((e) AN_HashStorage.get(roomHashCode)).j();
    }

    public static long GetCreationTimestamp(int roomHashCode) {
        return ((e) AN_HashStorage.get(roomHashCode)).e();
    }

    public static String GetCreatorId(int roomHashCode) {
        return ((e) AN_HashStorage.get(roomHashCode)).d();
    }

    public static String GetDescription(int roomHashCode) {
        return ((e) AN_HashStorage.get(roomHashCode)).g();
    }

    /**
     * The participant is returned as JSON, so the caller does not get a storage key it would have
     * to dispose.
     */
    public static String GetParticipant(int roomHashCode, String participantId) {
        c participant = ((e) AN_HashStorage.get(roomHashCode)).c_(participantId);
        return new AN_Participant(participant).toJson();
    }

    public static String GetParticipantId(int roomHashCode, String playerId) {
        return ((e) AN_HashStorage.get(roomHashCode)).b_(playerId);
    }

    /**
     * The id list is wrapped in AN_ParticipantIds, so the JSON has a named field instead of a bare
     * array.
     */
    public static String GetParticipantIds(int roomHashCode) {
        e room = (e) AN_HashStorage.get(roomHashCode);
        AN_ParticipantIds participantIds = new AN_ParticipantIds();
        participantIds.Ids = room.k();
        return participantIds.toJson();
    }

    public static int GetParticipantStatus(int roomHashCode, String participantId) {
        return ((e) AN_HashStorage.get(roomHashCode)).a_(participantId);
    }

    public static String GetRoomId(int roomHashCode) {
        return ((e) AN_HashStorage.get(roomHashCode)).c();
    }

    public static int GetStatus(int roomHashCode) {
        return ((e) AN_HashStorage.get(roomHashCode)).f();
    }

    public static int GetVariant(int roomHashCode) {
        return ((e) AN_HashStorage.get(roomHashCode)).h();
    }
}
