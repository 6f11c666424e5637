/*
 * Chain step that reconciles build rooms at login. On a first login it reads every room stored in
 * the room preferences, clears each room's id, gives it the current user's id and uploads them all
 * in one batch. Otherwise it asks the server for the server user's rooms so that FindRoomsCallback
 * can merge them. Each request hands off to a callback that continues the chain. When there is
 * nothing to upload, the chain continues at once.
 */
package app.login2;

import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;

import app.build.BuildRoomManager;
import app.chain.ChainHandler;
import app.common.PreferencesHelper;
import app.core.LevelGraphBuilder;
import app.data.BuildRecord;
import app.game.PlayerDataStore;
import app.login.LoginManager;
import app.rest.ConfigHolder;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class LoginAction extends ChainHandler {
    @Override
    public final void handle(Map<String, Object> params, LevelGraphBuilder listener) {
        Objects.toString(params);

        // The value is unboxed directly, so a missing "firstLogin" key throws a
        // NullPointerException. SyncUserAction always puts this key into params.
        if((Boolean)params.get("firstLogin")) {
            BuildRoomManager manager = BuildRoomManager.getInstance();
            ArrayList<BuildRoom> rooms = new ArrayList<>();

            Preferences preferences = manager.preferences;
            for (String key : preferences.get().keySet()) {
                BuildRoom room = BuildRoomManager.parseRoom(PreferencesHelper.getString(preferences, key, null));
                // Entries that don't parse as a room are skipped. The preference key becomes the
                // room name, because the stored value holds only steps and an optional id.
                if (room != null) {
                    room.setRoomName(key);
                    rooms.add(room);
                }
            }

            rooms.toString();

            if (rooms.size() > 0) {
                BuildRecord record = PlayerDataStore.getInstance().loadGameState();
                for (BuildRoom room : rooms) {
                    // Ids are cleared before the upload, and BatchSaveRoomsCallback writes the
                    // returned ids back by position.
                    room.setId(null);
                    room.setUserId(record.user.getId());
                }
                ConfigHolder.buildRoomService.batchSaveBuildRooms(rooms, new BatchSaveRoomsCallback(rooms, listener, params));
            } else {
                listener.runNextListener(params);
            }
        } else {
            SocializeUser serverUser = (SocializeUser)params.get("serverUser");
            Objects.toString(serverUser);
            if(serverUser != null) {
                Integer userId = serverUser.getId();
                ConfigHolder.buildRoomService.findBuildRooms(userId, new FindRoomsCallback(listener, params));
            } else {
                // Without a server user no rooms can be fetched, so the login fails the same way
                // as in FindRoomsCallback.
                params.put("result", Boolean.FALSE);
                params.put("msg", "vstring/msg_login_failed");
                ((LoginManager)LorroLix.loginService).logout();
                listener.dispatchToListeners(params);
            }
        }
    }
}
