/*
 * Tests the static bridge that Unity calls for real-time multiplayer. Each Side stores a client
 * for one player, builds a room config with recording handlers through AN_RoomConfig, and keeps
 * the int keys AN_HashStorage returns. Alice's config invites bob. createRoom must run first,
 * because it returns the room key from the JSON alice's created handler received. join then builds
 * bob's side to accept by that room's id. The tests read each callback's JSON for status codes,
 * keys and ids, and use AN_Room to look inside the stored room.
 */
package com.quavoro.gms.games.multiplayer.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.ParticipantEntity;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavoro.core.utility.AN_Base64DecoderException;
import com.quavoro.core.utility.AN_HashStorage;
import com.quavoro.gms.games.multiplayer.realtime.models.AN_Participant;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AN_RealTimeMultiplayerClientTest {

    /** One player as Unity sees it: a client key, a config key and the handlers bound to it. */
    static class Side {
        final int client;
        final UnityRecorder created = new UnityRecorder(), joined = new UnityRecorder(),
                left = new UnityRecorder(), connected = new UnityRecorder(), message = new UnityRecorder();
        /**
         * The twelve status handlers follow the parameter order of RoomStatusUpdateCallback. Index
         * 2 is onPeerInvitedToRoom, 4 onPeerJoined, 5 onPeerLeft, and 10 and 11 are the two P2P
         * events.
         */
        final UnityRecorder[] status = new UnityRecorder[12];
        int builder;
        int config;

        Side(String playerId, String configJson) {
            // The player id doubles as the display name. Participant ids come out as "p_" plus the
            // player id, as the assertions below expect.
            client = AN_HashStorage.add(new RealTimeMultiplayerClient(new Player(playerId, playerId)));
            for (int n = 0; n < status.length; n++) {
                status[n] = new UnityRecorder();
            }
            builder = AN_RoomConfig.MakeBuilder(created, joined, left, connected);
            AN_RoomConfig.SetRealTimeMessageReceivedListener(builder, message);
            AN_RoomConfig.RoomStatusUpdateCallback(builder, status[0], status[1], status[2], status[3], status[4],
                    status[5], status[6], status[7], status[8], status[9], status[10], status[11]);
            // After this call the builder key no longer resolves to anything, as the config test
            // checks.
            config = AN_RoomConfig.BuildRoomConfig(builder, configJson);
        }
    }

    private final Side alice = new Side("alice", "{\"m_Variant\":5,\"m_PlayersToInvite\":[\"bob\"]}");

    private int createRoom() {
        AN_RealTimeMultiplayerClient.Create(alice.client, alice.config);
        // The created handler has already fired by the time Create returns, so its last JSON holds
        // the room key.
        return alice.created.last().get("m_RoomHashCode").getAsInt();
    }

    private Side join(int roomKey) {
        // Bob accepts by the room id read through alice's room key, so createRoom must have run
        // first.
        Side bob = new Side("bob", "{\"m_InvitationIdToAccept\":\"" + AN_Room.GetRoomId(roomKey) + "\"}");
        AN_RealTimeMultiplayerClient.Join(bob.client, bob.config);
        return bob;
    }

    @Test
    public void createSendsTheStatusAndARoomKey() {
        int roomKey = createRoom();
        assertEquals(0, alice.created.last().get("m_StatusCode").getAsInt());
        assertEquals("p_alice", AN_Room.GetCreatorId(roomKey));
        // Creating a room that invites bob fires onPeerInvitedToRoom on alice's side exactly once,
        // with bob's participant id.
        assertEquals(1, alice.status[2].calls.size());
        assertEquals("[\"p_bob\"]", alice.status[2].last().get("m_ParticipantIds").toString());
        assertEquals(0, alice.connected.last().get("m_StatusCode").getAsInt());
    }

    @Test
    public void joinSendsTheRoomAndTellsThePeers() {
        int roomKey = createRoom();
        Side bob = join(roomKey);
        JsonObject joined = bob.joined.last();
        assertEquals(0, joined.get("m_StatusCode").getAsInt());
        // Bob's joined callback carries its own room key, so the two rooms are compared by room id
        // rather than by key.
        assertEquals(AN_Room.GetRoomId(roomKey), AN_Room.GetRoomId(joined.get("m_RoomHashCode").getAsInt()));
        assertEquals("[\"p_bob\"]", alice.status[4].last().get("m_ParticipantIds").toString());

        Side nobody = new Side("carol", "{\"m_InvitationIdToAccept\":\"no-such-room\"}");
        AN_RealTimeMultiplayerClient.Join(nobody.client, nobody.config);
        // An unknown invitation id is reported through the joined handler as a status code rather
        // than thrown.
        assertEquals(RealTimeMultiplayerClient.STATUS_INVALID_REAL_TIME_ROOM_ID, nobody.joined.last().get("m_StatusCode").getAsInt());
    }

    @Test
    public void leaveSendsTheRoomIdBack() {
        int roomKey = createRoom();
        Side bob = join(roomKey);
        String roomId = AN_Room.GetRoomId(roomKey);
        AN_RealTimeMultiplayerClient.Leave(bob.client, bob.config, roomId);
        assertEquals(roomId, bob.left.last().get("m_RoomId").getAsString());
        assertEquals("[\"p_bob\"]", alice.status[5].last().get("m_ParticipantIds").toString());
        // Once bob leaves, only the creator is listed, in the {"Ids":[...]} form that
        // GetParticipantIds returns.
        assertEquals("{\"Ids\":[\"p_alice\"]}", AN_Room.GetParticipantIds(roomKey));
    }

    @Test
    public void reliableSendAnswersWithStatusTokenAndRecipientAndDeliversTheMessage() throws Exception {
        String roomId = AN_Room.GetRoomId(createRoom());
        Side bob = join(alice.created.last().get("m_RoomHashCode").getAsInt());
        UnityRecorder sent = new UnityRecorder();
        AN_RealTimeMultiplayerClient.SendReliableMessage(alice.client, "aGk=", roomId, "p_bob", sent);
        AN_RealTimeMultiplayerClient.SendReliableMessage(alice.client, "aGk=", roomId, "p_nobody", sent);

        // Token ids count up per send. The first send gets 1, and the failed send to an unknown
        // participant still uses up token 2.
        assertEquals(JsonParser.parseString("{\"m_StatusCode\":0,\"m_TokenId\":1,\"m_RecipientParticipantId\":\"p_bob\"}"), sent.calls.get(0));
        assertEquals(RealTimeMultiplayerClient.STATUS_REAL_TIME_MESSAGE_SEND_FAILED, sent.calls.get(1).get("m_StatusCode").getAsInt());
        assertEquals(2, sent.calls.get(1).get("m_TokenId").getAsInt());
        // Bob's listener gets the same Base64 text that was sent, with alice as sender and the
        // reliable flag set.
        assertEquals(JsonParser.parseString("{\"m_SenderParticipantId\":\"p_alice\",\"m_IsReliable\":true,\"m_MessageData\":\"aGk=\"}"), bob.message.last());
    }

    @Test
    public void unreliableSendReachesTheRecipientsListener() throws Exception {
        int roomKey = createRoom();
        join(roomKey);
        // Alice sends to her own participant id, so the message lands on her own listener.
        AN_RealTimeMultiplayerClient.SendUnreliableMessage(alice.client, "AAEC", AN_Room.GetRoomId(roomKey), "p_alice");
        JsonObject received = alice.message.last();
        assertEquals("AAEC", received.get("m_MessageData").getAsString());
        assertEquals(false, received.get("m_IsReliable").getAsBoolean());
    }

    @Test
    public void malformedBase64ThrowsAndSendsNothing() {
        String roomId = AN_Room.GetRoomId(createRoom());
        UnityRecorder sent = new UnityRecorder();
        // "%%%" is not valid Base64, so both sends throw before reaching the room or any handler,
        // and neither recorder gets a call.
        assertThrows(AN_Base64DecoderException.class,
                () -> AN_RealTimeMultiplayerClient.SendReliableMessage(alice.client, "%%%", roomId, "p_alice", sent));
        assertThrows(AN_Base64DecoderException.class,
                () -> AN_RealTimeMultiplayerClient.SendUnreliableMessage(alice.client, "%%%", roomId, "p_alice"));
        assertTrue(sent.calls.isEmpty());
        assertTrue(alice.message.calls.isEmpty());
    }

    @Test
    public void eachRoomStatusEventReachesItsOwnHandler() {
        int roomKey = createRoom();
        // The stored config's callback is fired directly, so each event can be traced to exactly
        // one recorder.
        RoomStatusUpdateCallback events = ((RoomConfig) AN_HashStorage.get(alice.config)).roomStatusCallback;
        Room room = (Room) AN_HashStorage.get(roomKey);
        for (UnityRecorder handler : alice.status) {
            // Room creation already fired some of these handlers, so their calls are cleared to
            // make each count start at 0.
            handler.calls.clear();
        }
        List<String> ids = List.of("p_x");
        events.onRoomConnecting(room);
        events.onRoomAutoMatching(room);
        events.onPeerInvitedToRoom(room, ids);
        events.onPeerDeclined(room, ids);
        events.onPeerJoined(room, ids);
        events.onPeerLeft(room, ids);
        events.onConnectedToRoom(room);
        events.onDisconnectedFromRoom(room);
        events.onPeersConnected(room, ids);
        events.onPeersDisconnected(room, ids);
        events.onP2PConnected("p_x");
        events.onP2PDisconnected("p_x");

        for (int n = 0; n < 12; n++) {
            assertEquals(1, alice.status[n].calls.size());
            JsonObject update = alice.status[n].last();
            // The P2P events carry only a participant id. The room events carry a room key, and
            // only the six events given an id list (2, 3, 4, 5, 8, 9) add m_ParticipantIds.
            if (n >= 10) {
                assertEquals("p_x", update.get("m_ParticipantId").getAsString());
            } else {
                assertEquals(AN_Room.GetRoomId(roomKey), AN_Room.GetRoomId(update.get("m_RoomHashCode").getAsInt()));
                boolean withIds = n == 2 || n == 3 || n == 4 || n == 5 || n == 8 || n == 9;
                assertEquals(withIds, update.has("m_ParticipantIds"));
            }
        }
    }

    @Test
    public void buildRoomConfigDisposesTheBuilderAndStoresTheConfig() {
        // The criteria bundle is stored first, so the config JSON can point to it by key through
        // m_BundleHashCode.
        int criteriaKey = AN_HashStorage.add(RoomConfig.createAutoMatchCriteria(1, 3, 4L));
        Side side = new Side("dave", "{\"m_Variant\":2,\"m_PlayersToInvite\":[\"x\",\"y\"],"
                + "\"m_InvitationIdToAccept\":\"inv\",\"m_BundleHashCode\":" + criteriaKey + "}");
        assertNull(AN_HashStorage.get(side.builder));
        RoomConfig config = (RoomConfig) AN_HashStorage.get(side.config);
        assertEquals(2, config.variant);
        assertEquals(List.of("x", "y"), config.playersToInvite);
        assertEquals("inv", config.invitationIdToAccept);
        assertEquals(3, config.autoMatchCriteria.getInt(RoomConfig.EXTRA_MAX_AUTOMATCH_PLAYERS));
        // CreateAutoMatchCriteria returns the same three values as JSON, with the bundle's key
        // names.
        assertEquals(JsonParser.parseString("{\"min_automatch_players\":1,\"max_automatch_players\":3,\"exclusive_bit_mask\":4}"),
                JsonParser.parseString(AN_RoomConfig.CreateAutoMatchCriteria(1, 3, 4L)));
    }

    @Test
    public void roomGettersReadTheReceivedRoom() {
        int roomKey = createRoom();
        // Alice's room is read right after creation. The variant 5 comes from her config's
        // m_Variant.
        assertEquals(3, AN_Room.GetStatus(roomKey));
        assertEquals(5, AN_Room.GetVariant(roomKey));
        assertEquals("p_bob", AN_Room.GetParticipantId(roomKey, "bob"));
        // Bob has only been invited at this point, not joined, because createRoom never calls
        // join.
        assertEquals(1, AN_Room.GetParticipantStatus(roomKey, "p_bob"));
        // With no auto-match criteria in alice's config, the wait estimate is -1 and the criteria
        // come back as the text "null".
        assertEquals(-1, AN_Room.GetAutoMatchWaitEstimateSeconds(roomKey));
        assertEquals("null", AN_Room.GetAutoMatchCriteria(roomKey));
        assertTrue(AN_Room.GetCreationTimestamp(roomKey) > 0);
        assertTrue(AN_Room.GetDescription(roomKey).contains(AN_Room.GetRoomId(roomKey)));
        JsonObject bob = JsonParser.parseString(AN_Room.GetParticipant(roomKey, "p_bob")).getAsJsonObject();
        assertEquals("p_bob", bob.get("m_ParticipantId").getAsString());
        // An absent icon image URI is written as an empty string rather than left out.
        assertEquals("", bob.get("m_IconImageUri").getAsString());
        assertEquals("bob", bob.getAsJsonObject("m_Player").get("m_PlayerId").getAsString());
        assertEquals(false, bob.get("m_IsConnectedToRoom").getAsBoolean());
    }

    @Test
    public void aParticipantWithNoResultYetIsWrappedWithoutOne() {
        // getResult is overridden to return null, to model a participant that has no result yet.
        Participant noResult = new ParticipantEntity(new Player("erin", "erin"), Participant.STATUS_JOINED) {
            @Override
            public ParticipantResult getResult() {
                return null;
            }
        };
        JsonObject erin = JsonParser.parseString(new AN_Participant(noResult).toJson()).getAsJsonObject();
        assertEquals("p_erin", erin.get("m_ParticipantId").getAsString());
        // The missing result may be left out of the JSON or written as JSON null, and both pass.
        assertTrue(erin.get("m_Result") == null || erin.get("m_Result").isJsonNull());
    }
}
