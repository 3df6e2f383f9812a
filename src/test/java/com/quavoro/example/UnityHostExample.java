/*
 * Runs the Unity-facing bridge end to end with two players. Every object the bridge uses is kept
 * in AN_HashStorage and passed around by int key: a client per player, a builder per player that
 * becomes a room config, and the room reported back. The host creates a room that invites the
 * guest, and the room key is read from the JSON its created handler received. The guest accepts by
 * room id, each player then sends the Base64 message to the other, the room getters are printed,
 * and the guest leaves. Each Printer stands in for a Unity handler and prints every JSON callback
 * under the player and event it belongs to.
 */
package com.quavoro.example;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.gson.JsonParser;
import com.quavoro.core.interfaces.AN_CallbackJsonHandler;
import com.quavoro.core.utility.AN_Base64;
import com.quavoro.core.utility.AN_HashStorage;
import com.quavoro.gms.games.multiplayer.realtime.AN_RealTimeMultiplayerClient;
import com.quavoro.gms.games.multiplayer.realtime.AN_Room;
import com.quavoro.gms.games.multiplayer.realtime.AN_RoomConfig;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does Unity's part and no more, under Robolectric as the Android host. Two players
 * (-Dhost, -Dguest) meet in a room, exchange -Dmessage and leave; each line is what Unity gets.
 * Run: mvn -B -q test -Dtest=UnityHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** What Unity implements to receive a callback; here it prints the JSON. */
    static class Printer implements AN_CallbackJsonHandler {
        private final String name;
        /**
         * last keeps the most recent JSON, so the caller can read fields from a callback right
         * after the call that fired it.
         */
        String last;

        Printer(String name) {
            this.name = name;
        }

        @Override
        public void OnResult(String json) {
            System.out.println(name + " <- " + json);
            last = json;
        }
    }

    private static int field(String json, String name) {
        return JsonParser.parseString(json).getAsJsonObject().get(name).getAsInt();
    }

    private static int roomConfig(String player, Printer created, Printer joined, Printer left, String builderJson) {
        // MakeBuilder returns the builder's storage key. The three handlers passed in, plus an
        // onRoomConnected printer, are bound to the builder before the other listeners.
        int builder = AN_RoomConfig.MakeBuilder(created, joined, left, new Printer(player + " onRoomConnected"));
        AN_RoomConfig.SetRealTimeMessageReceivedListener(builder, new Printer(player + " onRealTimeMessageReceived"));
        // The order of these names must match the positional parameters of
        // RoomStatusUpdateCallback, or each printer would carry the wrong event's label.
        String[] events = {"onRoomConnecting", "onRoomAutoMatching", "onPeerInvitedToRoom", "onPeerDeclined",
                "onPeerJoined", "onPeerLeft", "onConnectedToRoom", "onDisconnectedFromRoom", "onPeersConnected",
                "onPeersDisconnected", "onP2PConnected", "onP2PDisconnected"};
        Printer[] status = new Printer[events.length];
        for (int n = 0; n < events.length; n++) {
            status[n] = new Printer(player + " " + events[n]);
        }
        AN_RoomConfig.RoomStatusUpdateCallback(builder, status[0], status[1], status[2], status[3], status[4],
                status[5], status[6], status[7], status[8], status[9], status[10], status[11]);
        // BuildRoomConfig takes the builder key and the options JSON and returns the key of the
        // stored config. The builder is gone from storage afterwards, so the builder key must not
        // be reused.
        return AN_RoomConfig.BuildRoomConfig(builder, builderJson);
    }

    @Test
    public void run() throws Exception {
        String host = System.getProperty("host", "alice");
        String guest = System.getProperty("guest", "bob");
        // The send methods take the payload as a Base64 string, so the message is encoded once
        // here and reused for both directions.
        String message = AN_Base64.encode(System.getProperty("message", "hello").getBytes(StandardCharsets.UTF_8));

        System.out.println("CreateAutoMatchCriteria -> " + AN_RoomConfig.CreateAutoMatchCriteria(1, 1, 0L));

        Printer created = new Printer(host + " onRoomCreated");
        // The client is stored, and from here on the bridge works only with its int key.
        int hostClient = AN_HashStorage.add(new RealTimeMultiplayerClient(new Player(host, host)));
        int hostConfig = roomConfig(host, created, new Printer(host + " onJoinedRoom"), new Printer(host + " onLeftRoom"),
                "{\"m_Variant\":1,\"m_PlayersToInvite\":[\"" + guest + "\"]}");
        // Create reports to the created printer before it returns, and the next line depends on
        // that to read the room key.
        AN_RealTimeMultiplayerClient.Create(hostClient, hostConfig);
        int room = field(created.last, "m_RoomHashCode");
        String roomId = AN_Room.GetRoomId(room);

        Printer joined = new Printer(guest + " onJoinedRoom");
        Printer left = new Printer(guest + " onLeftRoom");
        int guestClient = AN_HashStorage.add(new RealTimeMultiplayerClient(new Player(guest, guest)));
        int guestConfig = roomConfig(guest, new Printer(guest + " onRoomCreated"), joined, left,
                "{\"m_InvitationIdToAccept\":\"" + roomId + "\"}");
        AN_RealTimeMultiplayerClient.Join(guestClient, guestConfig);

        // The guest's participant id is looked up in the room by player id.
        String guestId = AN_Room.GetParticipantId(room, guest);
        // The reliable send gets a handler for its result, while the unreliable send back to the
        // room's creator gets none.
        AN_RealTimeMultiplayerClient.SendReliableMessage(hostClient, message, roomId, guestId, new Printer(host + " onRealTimeMessageSent"));
        AN_RealTimeMultiplayerClient.SendUnreliableMessage(guestClient, message, roomId, AN_Room.GetCreatorId(room));

        System.out.println("AN_Room.GetRoomId -> " + roomId);
        System.out.println("AN_Room.GetCreatorId -> " + AN_Room.GetCreatorId(room));
        System.out.println("AN_Room.GetStatus -> " + AN_Room.GetStatus(room));
        System.out.println("AN_Room.GetParticipantIds -> " + AN_Room.GetParticipantIds(room));
        System.out.println("AN_Room.GetParticipant -> " + AN_Room.GetParticipant(room, guestId));

        AN_RealTimeMultiplayerClient.Leave(guestClient, guestConfig, roomId);
    }
}
