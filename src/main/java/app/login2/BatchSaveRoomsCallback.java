/*
 * Completes the upload of locally stored build rooms. When the batch save succeeds, each returned
 * server id is set on the room at the same position, and that room is saved locally again. The
 * login chain then moves to its next handler whether or not the save worked.
 */
package app.login2;

import cn.lorrolix.restful.entity.BuildRoom;

import app.build.BuildRoomManager;
import app.core.LevelGraphBuilder;
import app.rest.Callback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BatchSaveRoomsCallback implements Callback {
    public final List rooms;
    public final LevelGraphBuilder listener;
    public final Map params;

    public BatchSaveRoomsCallback(ArrayList rooms, LevelGraphBuilder listener, Map params) {
        this.rooms = rooms;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void callback(Callback.CallbackResult result) {
        if(result.success) {
            List ids = (List)result.data;
            // Ids are matched to rooms by index, so they are applied only when both lists have the
            // same length. A null list or a list of a different length leaves every room as it
            // was.
            if(ids != null && ids.size() == this.rooms.size()) {
                int i = 0;

                for(Iterator it = ids.iterator(); it.hasNext(); ++i) {
                    Integer id = (Integer)it.next();
                    BuildRoom room = (BuildRoom)this.rooms.get(i);
                    room.setId(id);
                    BuildRoomManager.getInstance().saveLocal(room);
                }
            }
        }

        this.listener.runNextListener(this.params);
    }

}
