// Stand-in (games-services is not rebuilt here): the listener a room config carries for received
// real-time messages.
package com.google.android.gms.games.multiplayer.realtime;

public interface OnRealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
