// Stand-in (games-services is not rebuilt here): the listener a room config carries for received
// real-time messages.
package com.google.android.gms.games.multiplayer.realtime;

public interface a_2 {
    void onRealTimeMessageReceived(b message);
}
