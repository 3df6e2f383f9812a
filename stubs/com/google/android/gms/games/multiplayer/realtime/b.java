// Stand-in (games-services is not rebuilt here): the real-time message under the short name the
// bridge uses.
package com.google.android.gms.games.multiplayer.realtime;

public class b extends RealTimeMessage {
    public b(String senderParticipantId, byte[] messageData, boolean reliable) {
        super(senderParticipantId, messageData, reliable);
    }
}
