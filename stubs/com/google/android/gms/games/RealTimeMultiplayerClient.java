// Stand-in for the games-services real-time multiplayer client (a sign-in and game-server service,
// not rebuilt here). It plays a local room server for the players of this process: create and
// join make or find a room from the config and answer through the config's listeners, leave
// answers with the room id, and messages go to the recipient's message listener.
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class RealTimeMultiplayerClient {
    public static final int STATUS_OK = 0;
    public static final int STATUS_REAL_TIME_MESSAGE_SEND_FAILED = 7001;
    public static final int STATUS_INVALID_REAL_TIME_ROOM_ID = 7002;

    private static final Map<String, Room> ROOMS = new ConcurrentHashMap<>();
    private static final AtomicInteger ROOM_COUNT = new AtomicInteger();

    private final Player player;
    private final AtomicInteger tokens = new AtomicInteger();

    public RealTimeMultiplayerClient(Player player) {
        this.player = player;
    }

    /** Listener for the outcome of a reliable send. */
    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    /** Creates a room with this player as its creator and the config's players invited. */
    public void create(RoomConfig config) {
        Room room = new Room("room-" + ROOM_COUNT.incrementAndGet(), player, config);
        ROOMS.put(room.getRoomId(), room);
        // Every room callback runs on the calling thread before create returns, unlike Play Games,
        // which reports them as its server answers.
        config.roomUpdateCallback.onRoomCreated(STATUS_OK, room);
        RoomStatusUpdateCallback status = config.roomStatusCallback;
        if (status != null) {
            status.onRoomConnecting(room);
            if (config.autoMatchCriteria != null) {
                status.onRoomAutoMatching(room);
            }
            List<String> invited = room.getParticipantIds();
            invited.remove(room.getCreatorId());
            if (!invited.isEmpty()) {
                status.onPeerInvitedToRoom(room, invited);
            }
            status.onConnectedToRoom(room);
        }
        connect(config, room);
    }

    /** Joins the room that the config's invitation id names. */
    public void join(RoomConfig config) {
        Room room = config.invitationIdToAccept == null ? null : ROOMS.get(config.invitationIdToAccept);
        if (room == null) {
            config.roomUpdateCallback.onJoinedRoom(STATUS_INVALID_REAL_TIME_ROOM_ID, null);
            return;
        }
        room.notifyPeers(room.join(player, config), true);
        config.roomUpdateCallback.onJoinedRoom(STATUS_OK, room);
        connect(config, room);
    }

    /** Leaves the room and answers with its id. */
    public void leave(RoomConfig config, String roomId) {
        Room room = ROOMS.get(roomId);
        if (room != null) {
            String participantId = room.getParticipantId(player.getPlayerId());
            room.notifyPeers(participantId, false);
            room.leave(participantId);
        }
        config.roomUpdateCallback.onLeftRoom(STATUS_OK, roomId);
    }

    public void sendUnreliableMessage(byte[] messageData, String roomId, String recipientParticipantId) {
        deliver(messageData, roomId, recipientParticipantId, false);
    }

    /** Sends reliably and answers the listener with a status, a fresh token and the recipient. */
    public int sendReliableMessage(byte[] messageData, String roomId, String recipientParticipantId, ReliableMessageSentCallback callback) {
        int token = tokens.incrementAndGet();
        boolean sent = deliver(messageData, roomId, recipientParticipantId, true);
        // The send callback fires before the token is returned, while Play Games reports it only
        // once the message is acknowledged.
        callback.onRealTimeMessageSent(sent ? STATUS_OK : STATUS_REAL_TIME_MESSAGE_SEND_FAILED, token, recipientParticipantId);
        return token;
    }

    private static void connect(RoomConfig config, Room room) {
        room.status = Room.ROOM_STATUS_ACTIVE;
        config.roomUpdateCallback.onRoomConnected(STATUS_OK, room);
    }

    private boolean deliver(byte[] messageData, String roomId, String recipientParticipantId, boolean reliable) {
        Room room = ROOMS.get(roomId);
        RoomConfig recipient = room == null ? null : room.member(recipientParticipantId);
        if (recipient == null) {
            return false;
        }
        if (recipient.messageReceivedListener != null) {
            recipient.messageReceivedListener.onRealTimeMessageReceived(new RealTimeMessage(room.getParticipantId(player.getPlayerId()), messageData, reliable));
        }
        return true;
    }
}
