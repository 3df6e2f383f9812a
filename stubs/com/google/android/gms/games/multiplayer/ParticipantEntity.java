// Stand-in (games-services is not rebuilt here): a participant of the local room. Its id is "p_"
// and the player id; it has no images and no final result yet.
package com.google.android.gms.games.multiplayer;

import android.net.Uri;
import com.google.android.gms.games.Player;

public class ParticipantEntity implements Participant {
    private final Player player;
    private final int status;

    public ParticipantEntity(Player player, int status) {
        this.player = player;
        this.status = status;
    }

    @Override
    public String getDisplayName() {
        return player.getDisplayName();
    }

    @Override
    public String getParticipantId() {
        return "p_" + player.getPlayerId();
    }

    @Override
    public Uri getHiResImageUri() {
        return null;
    }

    @Override
    public Uri getIconImageUri() {
        return null;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public ParticipantResult getResult() {
        return new ParticipantResult(getParticipantId(), ParticipantResult.MATCH_RESULT_UNINITIALIZED, 0);
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isConnectedToRoom() {
        // Connection is read from the status alone, so every joined participant counts as
        // connected to the room.
        return status == STATUS_JOINED;
    }
}
