// Stand-in for a games-services real-time room (not rebuilt here): a room held in this process.
// It keeps its participants, and for each joined one the config it joined with, so that messages
// and peer events reach that member's listeners.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantEntity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A concrete class that holds the room in this process, whereas the real Room is an interface
 * whose data comes from the service; join, leave, member and notifyPeers exist only in this stub.
 */
public final class Room {
    public static final int ROOM_STATUS_CONNECTING = 2;
    public static final int ROOM_STATUS_ACTIVE = 3;

    private final String roomId;
    private final String creatorId;
    private final long creationTimestamp = System.currentTimeMillis();
    private final int variant;
    private final Bundle autoMatchCriteria;
    private final Map<String, ParticipantEntity> participants = new LinkedHashMap<>();
    private final Map<String, RoomConfig> members = new LinkedHashMap<>();
    /**
     * This field is public and settable, so the room's status changes only when other code assigns
     * it.
     */
    public int status = ROOM_STATUS_CONNECTING;

    public Room(String roomId, Player creator, RoomConfig config) {
        this.roomId = roomId;
        this.variant = config.variant;
        this.autoMatchCriteria = config.autoMatchCriteria;
        this.creatorId = join(creator, config);
        for (String playerId : config.playersToInvite) {
            ParticipantEntity invited = new ParticipantEntity(new Player(playerId, playerId), Participant.STATUS_INVITED);
            participants.put(invited.getParticipantId(), invited);
        }
    }

    /** Adds the player as a joined participant and returns its participant id. */
    public String join(Player player, RoomConfig config) {
        ParticipantEntity joined = new ParticipantEntity(player, Participant.STATUS_JOINED);
        participants.put(joined.getParticipantId(), joined);
        members.put(joined.getParticipantId(), config);
        return joined.getParticipantId();
    }

    public void leave(String participantId) {
        participants.remove(participantId);
        members.remove(participantId);
    }

    /** The config a joined member came in with, or null when the id has not joined. */
    public RoomConfig member(String participantId) {
        return members.get(participantId);
    }

    /** Tells every joined member but one, through its status callback, that peers joined or left. */
    public void notifyPeers(String except, boolean joined) {
        List<String> ids = List.of(except);
        for (Map.Entry<String, RoomConfig> member : members.entrySet()) {
            RoomStatusUpdateCallback callback = member.getValue().roomStatusCallback;
            if (!member.getKey().equals(except) && callback != null) {
                if (joined) {
                    callback.onPeerJoined(this, ids);
                } else {
                    callback.onPeerLeft(this, ids);
                }
            }
        }
    }

    public int getParticipantStatus(String participantId) {
        return participants.get(participantId).getStatus();
    }

    public String getParticipantId(String playerId) {
        for (ParticipantEntity participant : participants.values()) {
            if (participant.getPlayer().getPlayerId().equals(playerId)) {
                return participant.getParticipantId();
            }
        }
        return null;
    }

    public Participant getParticipant(String participantId) {
        return participants.get(participantId);
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        // The description is built from the room and creator ids rather than supplied by the
        // service.
        return "Room " + roomId + " of " + creatorId;
    }

    public int getVariant() {
        return variant;
    }

    public Bundle getAutoMatchCriteria() {
        return autoMatchCriteria;
    }

    /** Seconds to wait for auto-matched players: unknown (-1) without criteria, else none. */
    public int getAutoMatchWaitEstimateSeconds() {
        return autoMatchCriteria == null ? -1 : 0;
    }

    public ArrayList<String> getParticipantIds() {
        return new ArrayList<>(participants.keySet());
    }
}
