// Stand-in for the games-services participant interface (not rebuilt here). ParticipantEntity is
// the local participant that implements it.
package com.google.android.gms.games.multiplayer;

import android.net.Uri;
import com.google.android.gms.games.Player;

public interface Participant {
    int STATUS_INVITED = 1;
    int STATUS_JOINED = 2;

    String getDisplayName();

    String getParticipantId();

    Uri getHiResImageUri();

    Uri getIconImageUri();

    Player getPlayer();

    ParticipantResult getResult();

    int getStatus();

    boolean isConnectedToRoom();
}
