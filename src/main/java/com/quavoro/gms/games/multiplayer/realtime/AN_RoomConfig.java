/*
 * Builds RoomConfig objects for callers that work through integer handles and JSON. The order of
 * calls is as follows: MakeBuilder stores a RoomConfig.Builder wired to four room-update handlers
 * and returns its handle; SetRealTimeMessageReceivedListener and RoomStatusUpdateCallback attach
 * more handlers to that same builder; BuildRoomConfig then applies JSON settings, disposes the
 * builder handle, builds the config and returns a new handle for it. Each Google callback is
 * turned into an AN_RoomUpdate or AN_RealTimeMessage and passed to its handler through
 * AN_UnityBridge.sendCallback.
 */
package com.quavoro.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.quavoro.core.interfaces.AN_CallbackJsonHandler;
import com.quavoro.core.templates.AN_LinkedObject;
import com.quavoro.core.utility.AN_HashStorage;
import com.quavoro.core.utility.AN_UnityBridge;
import com.quavoro.gms.games.multiplayer.realtime.internal.AN_RoomUpdate;
import com.quavoro.gms.games.multiplayer.realtime.models.AN_RealTimeMessage;

import java.util.ArrayList;
import java.util.List;

public class AN_RoomConfig {
    /**
     * The returned int is the handle of a RoomConfig.Builder, not of a RoomConfig; the other
     * methods here expect it as roomConfigHashCode or builderHashCode.
     */
    public static int MakeBuilder(final AN_CallbackJsonHandler roomCreated, final AN_CallbackJsonHandler joinedRoom, final AN_CallbackJsonHandler leftRoom, final AN_CallbackJsonHandler roomConnected) {
        return AN_HashStorage.add(RoomConfig.builder(new RoomUpdateCallback() {
            @Override
            public void onRoomCreated(int statusCode, Room room) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_StatusCode = statusCode;
                // The Room is stored and only its handle is sent, so the receiving side reads the
                // room through the AN_Room getters; add is called again on every event.
                update.m_RoomHashCode = AN_HashStorage.add(room);
                AN_UnityBridge.sendCallback(roomCreated, update);
            }

            @Override
            public void onJoinedRoom(int statusCode, Room room) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_StatusCode = statusCode;
                update.m_RoomHashCode = AN_HashStorage.add(room);
                AN_UnityBridge.sendCallback(joinedRoom, update);
            }

            @Override
            public void onLeftRoom(int statusCode, String roomId) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_StatusCode = statusCode;
                // Leaving reports only a room id, so m_RoomHashCode stays unset here and m_RoomId
                // identifies the room instead.
                update.m_RoomId = roomId;
                AN_UnityBridge.sendCallback(leftRoom, update);
            }

            @Override
            public void onRoomConnected(int statusCode, Room room) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_StatusCode = statusCode;
                update.m_RoomHashCode = AN_HashStorage.add(room);
                AN_UnityBridge.sendCallback(roomConnected, update);
            }
        }));
    }

    /**
     * The stored object is cast to RoomConfig.Builder, so the handle must be the one from
     * MakeBuilder, and this has to run before BuildRoomConfig disposes that handle.
     */
    public static void SetRealTimeMessageReceivedListener(int roomConfigHashCode, final AN_CallbackJsonHandler messageReceivedListener) {
        ((RoomConfig.Builder) AN_HashStorage.get(roomConfigHashCode)).setOnMessageReceivedListener(new OnRealTimeMessageReceivedListener() {
            @Override
            public void onRealTimeMessageReceived(RealTimeMessage message) {
                AN_RealTimeMessage realTimeMessage = new AN_RealTimeMessage(message);
                AN_UnityBridge.sendCallback(messageReceivedListener, realTimeMessage);
            }
        });
    }

    /**
     * Attaches a RoomStatusUpdateCallback with one handler per event, twelve in all, and needs the
     * same builder handle before BuildRoomConfig. Room events carry a room handle, peer-list
     * events also carry the participant id list received, and the two P2P events carry one
     * participant id and no room.
     */
    public static void RoomStatusUpdateCallback(int roomConfigHashCode,
                                                final AN_CallbackJsonHandler onRoomConnecting,
                                                final AN_CallbackJsonHandler onRoomAutoMatching,
                                                final AN_CallbackJsonHandler onPeerInvitedToRoom,
                                                final AN_CallbackJsonHandler onPeerDeclined,
                                                final AN_CallbackJsonHandler onPeerJoined,
                                                final AN_CallbackJsonHandler onPeerLeft,
                                                final AN_CallbackJsonHandler onConnectedToRoom,
                                                final AN_CallbackJsonHandler onDisconnectedFromRoom,
                                                final AN_CallbackJsonHandler onPeersConnected,
                                                final AN_CallbackJsonHandler onPeersDisconnected,
                                                final AN_CallbackJsonHandler onP2PConnected,
                                                final AN_CallbackJsonHandler onP2PDisconnected) {

        ((RoomConfig.Builder) AN_HashStorage.get(roomConfigHashCode)).setRoomStatusUpdateCallback(new RoomStatusUpdateCallback() {
            @Override
            public void onRoomConnecting(Room room) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_RoomHashCode = AN_HashStorage.add(room);
                AN_UnityBridge.sendCallback(onRoomConnecting, update);
            }

            @Override
            public void onRoomAutoMatching(Room room) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_RoomHashCode = AN_HashStorage.add(room);
                AN_UnityBridge.sendCallback(onRoomAutoMatching, update);
            }

            @Override
            public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_RoomHashCode = AN_HashStorage.add(room);
                update.m_ParticipantIds = participantIds;
                AN_UnityBridge.sendCallback(onPeerInvitedToRoom, update);
            }

            @Override
            public void onPeerDeclined(Room room, List<String> participantIds) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_RoomHashCode = AN_HashStorage.add(room);
                update.m_ParticipantIds = participantIds;
                AN_UnityBridge.sendCallback(onPeerDeclined, update);
            }

            @Override
            public void onPeerJoined(Room room, List<String> participantIds) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_RoomHashCode = AN_HashStorage.add(room);
                update.m_ParticipantIds = participantIds;
                AN_UnityBridge.sendCallback(onPeerJoined, update);
            }

            @Override
            public void onPeerLeft(Room room, List<String> participantIds) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_RoomHashCode = AN_HashStorage.add(room);
                update.m_ParticipantIds = participantIds;
                AN_UnityBridge.sendCallback(onPeerLeft, update);
            }

            @Override
            public void onConnectedToRoom(Room room) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_RoomHashCode = AN_HashStorage.add(room);
                AN_UnityBridge.sendCallback(onConnectedToRoom, update);
            }

            @Override
            public void onDisconnectedFromRoom(Room room) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_RoomHashCode = AN_HashStorage.add(room);
                AN_UnityBridge.sendCallback(onDisconnectedFromRoom, update);
            }

            @Override
            public void onPeersConnected(Room room, List<String> participantIds) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_RoomHashCode = AN_HashStorage.add(room);
                update.m_ParticipantIds = participantIds;
                AN_UnityBridge.sendCallback(onPeersConnected, update);
            }

            @Override
            public void onPeersDisconnected(Room room, List<String> participantIds) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_RoomHashCode = AN_HashStorage.add(room);
                update.m_ParticipantIds = participantIds;
                AN_UnityBridge.sendCallback(onPeersDisconnected, update);
            }

            @Override
            public void onP2PConnected(String participantId) {
                // P2P events report a single participant and no Room, so only m_ParticipantId is
                // filled and nothing is stored in AN_HashStorage.
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_ParticipantId = participantId;
                AN_UnityBridge.sendCallback(onP2PConnected, update);
            }

            @Override
            public void onP2PDisconnected(String participantId) {
                AN_RoomUpdate update = new AN_RoomUpdate();
                update.m_ParticipantId = participantId;
                AN_UnityBridge.sendCallback(onP2PDisconnected, update);
            }
        });
    }

    public static int BuildRoomConfig(int builderHashCode, String jsonBuilder) {
        RoomConfig.Builder roomBuilder = (RoomConfig.Builder) AN_HashStorage.get(builderHashCode);
        // Dispose is called before any setting is applied, but the builder is still used
        // afterwards through the local roomBuilder reference.
        AN_HashStorage.Dispose(builderHashCode);
        // jsonBuilder supplies the variant, the invite list, the invitation id to accept and the
        // handle of an auto-match criteria Bundle, all read from the nested Builder fields below.
        Builder builder = AN_UnityBridge.fromJson(jsonBuilder, Builder.class);

        roomBuilder.setVariant(builder.m_Variant);
        roomBuilder.addPlayersToInvite(builder.m_PlayersToInvite);
        roomBuilder.setInvitationIdToAccept(builder.m_InvitationIdToAccept);
        // m_BundleHashCode is a storage handle, so the criteria Bundle must already be in
        // AN_HashStorage; it is looked up here, not decoded from the JSON.
        roomBuilder.setAutoMatchCriteria((Bundle) AN_HashStorage.get(builder.m_BundleHashCode));

        // The built RoomConfig gets its own handle, which AN_RealTimeMultiplayerClient.Create,
        // Join and Leave accept as roomConfigHashCode.
        return AN_HashStorage.add(roomBuilder.build());
    }

    /**
     * Builds the auto-match criteria Bundle from the player range and exclusive bitmask, and
     * returns it as AN_LinkedObject JSON rather than as an int handle.
     */
    public static String CreateAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle bundle = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers,
                maxAutoMatchPlayers,
                exclusiveBitMask);

        return new AN_LinkedObject(bundle).toJson();
    }

    // Inner Classes
    public class Builder {
        private int m_Variant;
        private ArrayList<String> m_PlayersToInvite;
        private String m_InvitationIdToAccept;
        /**
         * A handle into AN_HashStorage for the auto-match criteria Bundle, not the Bundle's
         * contents.
         */
        private int m_BundleHashCode;
    }
}
