// Stand-in (games-services is not rebuilt here): the room-update callback a room config carries.
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateCallback {
    void onRoomCreated(int statusCode, Room room);

    void onJoinedRoom(int statusCode, Room room);

    void onLeftRoom(int statusCode, String roomId);

    void onRoomConnected(int statusCode, Room room);
}
