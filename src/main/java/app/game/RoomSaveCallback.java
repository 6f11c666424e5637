/*
 * Handles the server reply to saving a build room: on success it stores the returned id on the
 * room and saves the room locally; failure changes nothing.
 */
package app.game;

import cn.lorrolix.restful.entity.BuildRoom;

import app.build.BuildRoomManager;
import app.rest.Callback;

public final class RoomSaveCallback implements Callback {

    public final BuildRoom room;

    public RoomSaveCallback(BuildRoom room) {
        this.room = room;
    }

    @Override
    public final void callback(Callback.CallbackResult cr) {
        if (cr.success) {
            room.setId((Integer) cr.data);
            BuildRoomManager.getInstance().saveLocal(room);
        }
    }
}
