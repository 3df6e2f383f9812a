/*
 * Exposes a RealTimeMultiplayerClient to callers that hold only integer handles. Each static
 * method looks the client up in AN_HashStorage, along with a RoomConfig where needed, casts them
 * and forwards the call. Message payloads arrive as Base64 text and are decoded to bytes before
 * sending. Delivery results for reliable messages come back through a JSON callback handler. The
 * handles must already be stored, for instance a RoomConfig handle returned by
 * AN_RoomConfig.BuildRoomConfig.
 */
package com.quavoro.gms.games.multiplayer.realtime;

import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.quavoro.core.interfaces.AN_CallbackJsonHandler;
import com.quavoro.core.utility.AN_Base64;
import com.quavoro.core.utility.AN_Base64DecoderException;
import com.quavoro.core.utility.AN_HashStorage;
import com.quavoro.core.utility.AN_UnityBridge;
import com.quavoro.gms.games.multiplayer.realtime.models.AN_ReliableMessageSentCallback;

public class AN_RealTimeMultiplayerClient {
    public static void Create(int multiplayerHashCode, int roomConfigHashCode) {
        ((RealTimeMultiplayerClient) AN_HashStorage.get(multiplayerHashCode)).create((RoomConfig) AN_HashStorage.get(roomConfigHashCode));
    }

    public static void Join(int multiplayerHashCode, int roomConfigHashCode) {
        ((RealTimeMultiplayerClient) AN_HashStorage.get(multiplayerHashCode)).join((RoomConfig) AN_HashStorage.get(roomConfigHashCode));
    }

    public static void Leave(int multiplayerHashCode, int roomConfigHashCode, String roomId) {
        ((RealTimeMultiplayerClient) AN_HashStorage.get(multiplayerHashCode)).leave((RoomConfig) AN_HashStorage.get(roomConfigHashCode), roomId);
    }

    /**
     * The decode runs before the send, so a malformed Base64 string throws
     * AN_Base64DecoderException to the caller and nothing is sent.
     */
    public static void SendUnreliableMessage(int multiplayerHashCode, String messageBase64, String roomId, String participantId) throws AN_Base64DecoderException {
        ((RealTimeMultiplayerClient) AN_HashStorage.get(multiplayerHashCode)).sendUnreliableMessage(AN_Base64.decode(messageBase64), roomId, participantId);
    }

    /**
     * The byte payload is decoded the same way as for unreliable messages, but the send also
     * registers a callback that reports the outcome back to the supplied handler.
     */
    public static void SendReliableMessage(int multiplayerHashCode, String messageBase64, String roomId, String participantId, final AN_CallbackJsonHandler callback) throws AN_Base64DecoderException {
        ((RealTimeMultiplayerClient) AN_HashStorage.get(multiplayerHashCode)).sendReliableMessage(AN_Base64.decode(messageBase64), roomId, participantId, new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
            @Override
            public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
                // Runs when the send result is reported: the status code, token id and recipient
                // are copied into one AN_ReliableMessageSentCallback so the handler receives all
                // three together.
                AN_ReliableMessageSentCallback messageSent = new AN_ReliableMessageSentCallback();
                messageSent.m_StatusCode = statusCode;
                messageSent.m_TokenId = tokenId;
                messageSent.m_RecipientParticipantId = recipientParticipantId;
                AN_UnityBridge.sendCallback(callback, messageSent);
            }
        });
    }
}
