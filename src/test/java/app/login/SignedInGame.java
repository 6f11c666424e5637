package app.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.build.BuildRoomManager;
import app.game.PlayerDataStore;
import app.ui.items.GameAssets;

import cn.lorrolix.restful.service.ServerTestBase;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import de.tomgrill.gdxfacebook.core.GDXFacebook;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * Test base: the game's assets and player data under Robolectric (GameSandbox), the stand-in
 * server, and LoginManager as the login service, with Facebook as the platform.
 */
public abstract class SignedInGame extends ServerTestBase {

    @BeforeClass
    public static void startGame() {
        GameAssets.start("p7login");
    }

    @AfterClass
    public static void giveBack() {
        BuildRoomManager.getInstance().preferences.clear();
        BuildRoomManager.getInstance().preferences.flush();
        GameAssets.stop();
        LorroLix.loginService = null;
        GDXFacebook.account = null;
    }

    /** A new player on this device, not logged in, with Facebook as the login platform. */
    @Before
    public void freshPlayer() {
        PlayerDataStore.getInstance().settings.clear();
        BuildRoomManager.getInstance().preferences.clear();
        LoginManager manager = new LoginManager(Robolectric.buildActivity(Activity.class).setup().get());
        manager.platform = LorroLix.LoginPlatform.facebook;
        LorroLix.loginService = manager;
    }

    /** Logs in as the given Facebook account and gives the chain's answer. */
    public static LorroLixCallback.CallbackData login(String facebookId, String name) throws InterruptedException {
        GDXFacebook.account = "{\"id\":\"" + facebookId + "\",\"name\":\"" + name + "\"}";
        BlockingQueue<LorroLixCallback.CallbackData> answers = new ArrayBlockingQueue<>(1);
        ((LoginManager) LorroLix.loginService).login(answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        LorroLixCallback.CallbackData answer = answers.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer", answer);
        assertTrue(answer.msg, answer.result);
        return answer;
    }

}
