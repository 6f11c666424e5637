/*
 * Checks LeaderboardScreen with players saved through ConfigHolder.userService and the local
 * player logged in with passLevel 20. GL20 is wrapped in a dynamic proxy so shader compile and
 * link checks succeed; every other GL call goes to the original. The screen is shown through
 * onGame, and playUntil advances the stage until four rows and the player's own rank have arrived.
 * The finally block clears GameHolder and puts the original GL back.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;

import app.common.PreferencesHelper;
import app.game.PlayerDataStore;
import app.login.GameSandbox;
import app.login.SignedInGame;
import app.rest.ConfigHolder;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The leaderboard screen against the stand-in server: the players in rank order, and the logged-in
 * player's own row with its rank.
 */
@RunWith(GameSandbox.class)
public class LeaderboardScreenTest extends SignedInGame {

    /**
     * The display name equals the channel id and gender is set. The save's result is not checked
     * here.
     */
    static void player(String name, int passLevel) throws InterruptedException {
        SocializeUser user = new SocializeUser();
        user.setChannalUserId(name);
        user.setDisplayName(name);
        user.setPassLevel(passLevel);
        user.setGender(1);
        call(cb -> ConfigHolder.userService.saveUser(user, cb));
    }

    static String text(Group row, String label) {
        return ((Label) row.findActor(label)).getText().toString();
    }

    @Test
    public void showsThePlayersInRankOrderAndTheOwnRank() throws Exception {
        player("Ann", 90);
        player("Bo", 60);
        player("Cy", 3);
        PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "passLevel", 20, true);
        login("fb-board", "Me");
        // Shaders compile, so that the screen can make its batch.
        GL20 gl = Gdx.gl20;
        // For glGetShaderiv and glGetProgramiv, the proxy writes 1 into the result buffer when the
        // queried parameter is GL_COMPILE_STATUS or GL_LINK_STATUS, and 0 otherwise, then returns.
        // Any other method is invoked on the saved gl.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, (p, m, a) -> {
            if (m.getName().matches("glGet(Shader|Program)iv")) {
                ((IntBuffer) a[2]).put(0, (Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            return m.invoke(gl, a);
        });
        VGame game = new VGame(null);
        game.initHoler();
        LeaderboardScreen screen = new LeaderboardScreen(game);
        try {
            onGame(screen::show);
            Stage stage = screen.getStage();
            // The rows are the content of the ScrollPane that is contentGroup's first child; the
            // player's own row is the last child of myInfoGroup.
            Group rows = (Group) ((ScrollPane) ((Group) stage.getRoot().findActor("contentGroup")).getChild(0)).getActor();
            Group own = (Group) ((Group) stage.getRoot().findActor("myInfoGroup")).getChildren().peek();
            // The screen fills its rows and rank asynchronously. The expected order Ann 90, Bo 60,
            // Me 20, Cy 3 is by passLevel, descending, which gives Me rank 3 and Cy's row rank 4.
            playUntil(stage, () -> rows.getChildren().size == 4 && text(own, "rankLabel").equals("3"));

            String[] names = { "Ann", "Bo", "Me", "Cy" };
            for (int i = 0; i < 4; i++) {
                assertEquals(names[i], text((Group) rows.getChild(i), "nameLabel"));
            }
            assertEquals("4", text((Group) rows.getChild(3), "rankLabel"));
            assertEquals("Me", text(own, "nameLabel"));
        } finally {
            GameHolder.set(null);
            Gdx.gl = Gdx.gl20 = gl;
        }
    }
}
