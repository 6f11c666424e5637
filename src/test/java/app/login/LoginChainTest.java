/*
 * Runs LoginManager's Facebook login against the server for a new and a known player, then checks
 * that stats are uploaded. Each test first writes local progress or rooms as a player who played
 * before logging in, then calls login with a Facebook id. It compares the server's rows with what
 * PlayerDataStore and BuildRoomManager hold afterwards. The base class clears local settings and
 * rooms before each test, so every test starts as a fresh player.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.build.BuildRoomManager;
import app.common.PreferencesHelper;
import app.data.BuildRecord;
import app.game.PlayerDataStore;
import app.game.UserSync;
import app.rest.ConfigHolder;

import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Facebook login through LoginManager's chain against the stand-in server, for a player the server
 * does not know yet and for one it knows; then the stats of a logged-in player reach the server.
 */
@RunWith(GameSandbox.class)
public class LoginChainTest extends SignedInGame {

    /**
     * Writes a pass level and coin count into the saved game state, as progress made before any
     * login.
     */
    static void localProgress(int passLevel, int coins) {
        BuildRecord state = PlayerDataStore.getInstance().loadGameState();
        state.user.setPassLevel(passLevel);
        state.user.setCoin(coins);
        PlayerDataStore.getInstance().saveGameState(state);
    }

    /**
     * Saves a room only locally, with the given history steps.
     */
    static void localRoom(String name, String history) {
        BuildRoom room = new BuildRoom();
        room.setRoomName(name);
        room.setHistorySteps(history);
        BuildRoomManager.getInstance().saveLocal(room);
    }

    @Test
    public void newPlayerIsSavedWithLocalProgressAndRooms() throws Exception {
        localProgress(12, 500);
        localRoom("roomB", "4:1,5:1");

        // The chain's answer carries a map whose firstLogin entry tells whether the server already
        // knew the account.
        Map<?, ?> params = (Map<?, ?>) login("fb-new", "Ann").data;
        assertEquals(true, params.get("firstLogin"));

        SocializeUser local = PlayerDataStore.getInstance().loadGameState().user;
        SocializeUser row = (SocializeUser) call(cb -> ConfigHolder.userService.findUser("fb-new", cb)).data;
        // The local player takes the id the server assigned on first login.
        assertEquals(row.getId(), local.getId());
        assertEquals(12, (int) row.getPassLevel());
        assertEquals(500, (int) row.getCoin());
        assertEquals("Ann", row.getDisplayName());
        assertTrue(LorroLix.loginService.isLoggedIn());
        assertEquals("facebook", PreferencesHelper.getString(PlayerDataStore.getInstance().settings, "LoginPlatform", null));

        // The cast is unchecked; a wrong element type would fail only at the accesses below.
        List<BuildRoom> rooms = (List<BuildRoom>) call(cb -> ConfigHolder.buildRoomService.findBuildRooms(row.getId(), cb)).data;
        assertEquals("roomB", rooms.get(0).getRoomName());
        assertEquals("4:1,5:1", rooms.get(0).getHistorySteps());
        // The uploaded room keeps its server id locally.
        assertEquals(rooms.get(0).getId(), BuildRoomManager.getInstance().getRoom("roomB").getId());
    }

    @Test
    public void knownPlayerKeepsTheHigherLevelAndTheLongerRoom() throws Exception {
        // The server holds a known player at level 30, with a roomA history of three steps, while
        // the device is at level 5 with one step.
        SocializeUser known = new SocializeUser();
        known.setChannalUserId("fb-known");
        known.setDisplayName("Bo");
        known.setHeadPicFileName("head3");
        known.setPassLevel(30);
        int id = (Integer) call(cb -> ConfigHolder.userService.saveUser(known, cb)).data;
        BuildRoom serverRoom = new BuildRoom();
        serverRoom.setRoomName("roomA");
        serverRoom.setUserId(id);
        serverRoom.setHistorySteps("1:1,2:1,3:1");
        serverRoom.setCurrentSteps("");
        call(cb -> ConfigHolder.buildRoomService.saveBuildRoom(serverRoom, cb));
        localProgress(5, 0);
        localRoom("roomA", "1:1");

        Map<?, ?> params = (Map<?, ?>) login("fb-known", "Bo").data;
        assertEquals(false, params.get("firstLogin"));

        SocializeUser local = PlayerDataStore.getInstance().loadGameState().user;
        assertEquals(id, (int) local.getId());
        // Level 30 from the server wins over the local level 5, and the server's three-step
        // history replaces the local one-step history.
        assertEquals(30, (int) local.getPassLevel());
        assertEquals("1:1,2:1,3:1", BuildRoomManager.getInstance().getRoom("roomA").getHistorySteps());
    }

    @Test
    public void statsOfALoggedInPlayerReachTheServer() throws Exception {
        login("fb-stats", "Cy");
        PlayerDataStore store = PlayerDataStore.getInstance();
        BuildRecord state = store.loadGameState();
        state.user.setCoin(250);
        state.user.setChallengeLevel(4);
        store.saveGameState(state);

        // The upload runs in the background, so the row is polled up to 100 times at 50 ms (about
        // 5 s) until the coins show 250.
        UserSync.submitUserStats();
        int id = state.user.getId();
        SocializeUser row = null;
        for (int i = 0; i < 100 && (row == null || row.getCoin() != 250); i++) {
            Thread.sleep(50);
            row = (SocializeUser) call(cb -> ConfigHolder.userService.getUser(id, cb)).data;
        }
        assertEquals(250, (int) row.getCoin());
        assertEquals(4, (int) row.getChallengeLevel());
    }
}
