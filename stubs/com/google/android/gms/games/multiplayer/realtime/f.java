// Stand-in for the games-services room config and its builder (not rebuilt here): it carries the
// listeners, the variant, the players to invite, the invitation to accept and the auto-match
// criteria that the local client (s) reads.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;
import java.util.ArrayList;

public final class f {
    public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
    public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
    public static final String EXTRA_EXCLUSIVE_BIT_MASK = "exclusive_bit_mask";

    public final i roomUpdateCallback;
    public final g roomStatusCallback;
    public final com.google.android.gms.games.multiplayer.realtime.a_2 messageReceivedListener;
    public final int variant;
    public final ArrayList<String> playersToInvite;
    public final String invitationIdToAccept;
    public final Bundle autoMatchCriteria;

    private f(a_2 builder) {
        roomUpdateCallback = builder.roomUpdateCallback;
        roomStatusCallback = builder.roomStatusCallback;
        messageReceivedListener = builder.messageReceivedListener;
        variant = builder.variant;
        playersToInvite = builder.playersToInvite;
        invitationIdToAccept = builder.invitationIdToAccept;
        autoMatchCriteria = builder.autoMatchCriteria;
    }

    public static a_2 a(i roomUpdateCallback) {
        return new a_2(roomUpdateCallback);
    }

    public static Bundle a(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        criteria.putLong(EXTRA_EXCLUSIVE_BIT_MASK, exclusiveBitMask);
        return criteria;
    }

    public static final class a_2 {
        private final i roomUpdateCallback;
        private g roomStatusCallback;
        private com.google.android.gms.games.multiplayer.realtime.a_2 messageReceivedListener;
        private int variant;
        private ArrayList<String> playersToInvite = new ArrayList<>();
        private String invitationIdToAccept;
        private Bundle autoMatchCriteria;

        private a_2(i roomUpdateCallback) {
            this.roomUpdateCallback = roomUpdateCallback;
        }

        public a_2 a(com.google.android.gms.games.multiplayer.realtime.a_2 listener) {
            messageReceivedListener = listener;
            return this;
        }

        public a_2 a(g callback) {
            roomStatusCallback = callback;
            return this;
        }

        public a_2 a(int variant) {
            this.variant = variant;
            return this;
        }

        public a_2 a(ArrayList<String> playerIds) {
            if (playerIds != null) {
                playersToInvite.addAll(playerIds);
            }
            return this;
        }

        public a_2 a(String invitationId) {
            invitationIdToAccept = invitationId;
            return this;
        }

        public a_2 a(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public f a() {
            return new f(this);
        }
    }
}
