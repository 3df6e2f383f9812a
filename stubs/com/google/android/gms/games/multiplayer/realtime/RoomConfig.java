// Stand-in for the games-services room config and its builder (not rebuilt here): it carries the
// listeners, the variant, the players to invite, the invitation to accept and the auto-match
// criteria that the local client reads.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;
import java.util.ArrayList;

/**
 * The settings are public fields here, whereas the real config exposes them through getters.
 */
public final class RoomConfig {
    public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
    public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
    public static final String EXTRA_EXCLUSIVE_BIT_MASK = "exclusive_bit_mask";

    public final RoomUpdateCallback roomUpdateCallback;
    public final RoomStatusUpdateCallback roomStatusCallback;
    public final OnRealTimeMessageReceivedListener messageReceivedListener;
    public final int variant;
    public final ArrayList<String> playersToInvite;
    public final String invitationIdToAccept;
    public final Bundle autoMatchCriteria;

    private RoomConfig(Builder builder) {
        roomUpdateCallback = builder.roomUpdateCallback;
        roomStatusCallback = builder.roomStatusCallback;
        messageReceivedListener = builder.messageReceivedListener;
        variant = builder.variant;
        playersToInvite = builder.playersToInvite;
        invitationIdToAccept = builder.invitationIdToAccept;
        autoMatchCriteria = builder.autoMatchCriteria;
    }

    public static Builder builder(RoomUpdateCallback roomUpdateCallback) {
        return new Builder(roomUpdateCallback);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        criteria.putLong(EXTRA_EXCLUSIVE_BIT_MASK, exclusiveBitMask);
        return criteria;
    }

    public static final class Builder {
        private final RoomUpdateCallback roomUpdateCallback;
        private RoomStatusUpdateCallback roomStatusCallback;
        private OnRealTimeMessageReceivedListener messageReceivedListener;
        /**
         * Defaults to 0, and setVariant accepts any value, whereas the real builder starts at -1
         * (any variant) and rejects other values below 1.
         */
        private int variant;
        private ArrayList<String> playersToInvite = new ArrayList<>();
        private String invitationIdToAccept;
        private Bundle autoMatchCriteria;

        private Builder(RoomUpdateCallback roomUpdateCallback) {
            this.roomUpdateCallback = roomUpdateCallback;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateCallback(RoomStatusUpdateCallback callback) {
            roomStatusCallback = callback;
            return this;
        }

        public Builder setVariant(int variant) {
            this.variant = variant;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            if (playerIds != null) {
                playersToInvite.addAll(playerIds);
            }
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            invitationIdToAccept = invitationId;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
