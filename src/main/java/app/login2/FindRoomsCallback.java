/*
 * Merges the server's build rooms into the local room preferences after login. For each server
 * room, it counts the parsed history steps of that room and of the local room with the same name,
 * and keeps whichever has more. The kept room is written back as one preference string under the
 * room name. On success the login chain moves on. On failure the login is marked failed, the user
 * is logged out and the listeners are notified with the params.
 */
package app.login2;

import cn.lorrolix.restful.entity.BuildRoom;

import com.lorrolix.common.LorroLix;

import app.build.BuildRoomManager;
import app.common.PreferencesHelper;
import app.core.LevelGraphBuilder;
import app.login.LoginManager;
import app.rest.Callback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FindRoomsCallback implements Callback {
    public final LevelGraphBuilder listener;
    public final Map params;

    public FindRoomsCallback(LevelGraphBuilder listener, Map params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void callback(CallbackResult result) {
        if(result.success) {
            List rooms = (List)result.data;
            if(rooms != null && rooms.size() > 0) {
                Iterator i = rooms.iterator();

                while(i.hasNext()) {
                    BuildRoom room = (BuildRoom)i.next();
                    BuildRoomManager manager = BuildRoomManager.getInstance();
                    String roomName = room.getRoomName();
                    BuildRoom local = manager.getRoom(roomName);
                    ArrayList localSteps = manager.parseHistorySteps(local);
                    ArrayList serverSteps = manager.parseHistorySteps(room);
                    // The local copy wins only when it has strictly more history steps, and a tie
                    // keeps the server room. For example, 5 local steps against 3 on the server
                    // keeps the local room.
                    if(localSteps.size() > serverSteps.size()) {
                        room = local;
                    }

                    String historySteps = room.getHistorySteps();
                    if(historySteps == null) {
                        historySteps = "";
                    }

                    String currentSteps = room.getCurrentSteps();
                    if(currentSteps == null) {
                        currentSteps = "";
                    }

                    // history steps and current steps joined by "|"
                    String preValue = historySteps + "|" + currentSteps;
                    // The id is appended as a third field only when it is present, so stored
                    // values have two or three parts split by "|". For example, history "a",
                    // current "b" and id 12 give "a|b|12".
                    if(room.getId() != null) {
                        preValue = preValue + "|" + room.getId();
                    }

                    // The key is the server room's name even when the local room replaced it,
                    // because roomName was read before the swap.
                    PreferencesHelper.putString(manager.preferences, roomName, preValue, true);
                }
            }

            this.listener.runNextListener(this.params);
        } else {
            // The failure path reports through params and notifies the listeners instead of
            // calling runNextListener.
            this.params.put("result", Boolean.FALSE);
            this.params.put("msg", "vstring/msg_login_failed");
            ((LoginManager)LorroLix.loginService).logout();
            this.listener.dispatchToListeners(this.params);
        }

    }

}
