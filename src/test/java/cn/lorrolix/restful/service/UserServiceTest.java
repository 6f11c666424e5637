/*
 * Tests the user service's REST calls against a running server. Each test first stores players
 * through save, which fails the test unless the callback succeeded and returns the new record's
 * id. It then reads them back through findUser, getUser, getUserTopRank or getUserRankPosition.
 * call, from ServerTestBase, takes a lambda that hands a callback to the service method and
 * returns the Callback.CallbackResult; assertions read its success, message and data. The last
 * test changes shared ConfigHolder settings and restores them in finally blocks, so later tests
 * see the original key and URL.
 */
package cn.lorrolix.restful.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.rest.Callback;
import app.rest.ConfigHolder;

import cn.lorrolix.restful.entity.SocializeUser;

import java.util.List;

import org.junit.Test;

import server.GameServer;

public class UserServiceTest extends ServerTestBase {
    final UserService users = ConfigHolder.userService;

    /**
     * Builds an unsaved user whose display name equals its channel id, so leaderboard rows can be
     * identified by name. crack may be null; the leaderboard test expects a null crack to be
     * listed with the uncracked players.
     */
    static SocializeUser user(String channalUserId, int passLevel, int challengeLevel, int score, Integer crack) {
        SocializeUser u = new SocializeUser();
        u.setChannalUserId(channalUserId);
        u.setDisplayName(channalUserId);
        u.setPassLevel(passLevel);
        u.setChallengeLevel(challengeLevel);
        u.setScore(score);
        u.setCrack(crack);
        return u;
    }

    /**
     * A failed save stops the test with the server's message as the assertion text. On success,
     * data is cast to Integer as the id of the new record.
     */
    int save(SocializeUser u) throws InterruptedException {
        Callback.CallbackResult r = call(cb -> users.saveUser(u, cb));
        assertTrue(r.message, r.success);
        return (Integer) r.data;
    }

    /**
     * Asserting success before the unchecked cast means a failed query reports its message rather
     * than failing later on a null or mistyped data value.
     */
    static List<SocializeUser> records(Callback.CallbackResult r) {
        assertTrue(r.message, r.success);
        return (List<SocializeUser>) r.data;
    }

    @Test
    public void leaderboardPagesLeaveOutCrackedUsersAndOwnRankIsFound() throws Exception {
        // All four share passLevel 500 except the cracked player. The expected order c, a, d shows
        // challengeLevel counts before score: d's 99 points do not lift it above a's higher
        // challenge level.
        int a = save(user("lb-a", 500, 3, 10, 0));
        save(user("lb-cracked", 501, 0, 0, 1));
        save(user("lb-c", 500, 3, 20, null));
        save(user("lb-d", 500, 2, 99, 0));

        // With a page size of 2, page 1 holds c then a and page 2 starts with d. The cracked
        // player appears only when the last argument is true, despite having the highest
        // passLevel.
        List<SocializeUser> page1 = records(call(cb -> users.getUserTopRank(1, 2, false, cb)));
        assertEquals("lb-c", page1.get(0).getDisplayName());
        assertEquals("lb-a", page1.get(1).getDisplayName());
        assertEquals(2, page1.size());
        assertEquals("lb-d", records(call(cb -> users.getUserTopRank(2, 2, false, cb))).get(0).getDisplayName());
        assertEquals("lb-cracked", records(call(cb -> users.getUserTopRank(1, 1, true, cb))).get(0).getDisplayName());

        Callback.CallbackResult rank = call(cb -> users.getUserRankPosition(a, false, cb));
        assertTrue(rank.success);
        assertEquals(3, rank.data);
    }

    @Test
    public void findUserGivesNothingForANewPlayerAndTheSavedUserAfterwards() throws Exception {
        // A channel id that was never saved gives a successful call with null data, not a failure.
        Callback.CallbackResult none = call(cb -> users.findUser("new-player", cb));
        assertTrue(none.success);
        assertNull(none.data);

        int id = save(user("new-player", 4, 1, 30, null));
        SocializeUser found = (SocializeUser) call(cb -> users.findUser("new-player", cb)).data;
        assertEquals(id, (int) found.getId());
        assertEquals(4, (int) found.getPassLevel());
    }

    @Test
    public void renameChangesOnlyTheName() throws Exception {
        int id = save(user("rename", 7, 2, 40, null));
        // The update carries only the id and a new name. The read afterwards expects passLevel and
        // score to keep their saved values, so null fields in an update must leave the stored
        // fields unchanged.
        SocializeUser change = new SocializeUser();
        change.setId(id);
        change.setDisplayName("New Name");
        assertTrue(call(cb -> users.updateUser(change, cb)).success);

        SocializeUser stored = (SocializeUser) call(cb -> users.getUser(id, cb)).data;
        assertEquals("New Name", stored.getDisplayName());
        assertEquals(7, (int) stored.getPassLevel());
        assertEquals(40, (int) stored.getScore());
    }

    @Test
    public void deletedAccountIsGone() throws Exception {
        int id = save(user("leaving", 1, 0, 0, null));
        assertTrue(call(cb -> users.deleteUser(id, cb)).success);

        // After deletion, getUser fails with the HTTP status in its message, while findUser still
        // succeeds with null data.
        assertEquals("failed,statusCode=404", call(cb -> users.getUser(id, cb)).message);
        assertNull(call(cb -> users.findUser("leaving", cb)).data);
    }

    @Test
    public void wrongApiKeyAndServerDownFail() throws Exception {
        String key = ConfigHolder.config.apiKey;
        // The API key is shared configuration. The finally block restores it even if an assertion
        // fails; otherwise every later test would send the wrong key.
        ConfigHolder.config.apiKey = "wrong";
        try {
            Callback.CallbackResult r = call(cb -> users.findUser("x", cb));
            assertFalse(r.success);
            assertEquals("failed,statusCode=401", r.message);
        } finally {
            ConfigHolder.config.apiKey = key;
        }

        // A GameServer that is started and then stopped leaves a local port with nothing
        // listening. The save therefore fails before any HTTP status arrives, and the message
        // takes the failed,msg= form instead of failed,statusCode=.
        GameServer down = new GameServer(0, key);
        down.start();
        down.stop();
        String url = ConfigHolder.config.getUrl(UserService.URL_KEY);
        // Only the user service's URL is redirected, and finally puts the saved one back.
        ConfigHolder.config.urls.put(UserService.URL_KEY, "http://127.0.0.1:" + down.getPort() + "/records/socialize_user");
        try {
            Callback.CallbackResult r = call(cb -> users.saveUser(user("offline", 1, 0, 0, null), cb));
            assertFalse(r.success);
            assertTrue(r.message, r.message.startsWith("failed,msg="));
        } finally {
            ConfigHolder.config.urls.put(UserService.URL_KEY, url);
        }
    }
}
