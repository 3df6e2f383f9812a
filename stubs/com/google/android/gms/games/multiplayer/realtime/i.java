// Stand-in (games-services is not rebuilt here): the room-update callback a room config carries.
package com.google.android.gms.games.multiplayer.realtime;

public interface i {
    void onRoomCreated(int statusCode, e room);

    void onJoinedRoom(int statusCode, e room);

    void onLeftRoom(int statusCode, String roomId);

    void onRoomConnected(int statusCode, e room);
}
