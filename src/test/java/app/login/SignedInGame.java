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

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import de.tomgrill.gdxfacebook.core.GDXFacebook;

import java.lang.reflect.Proxy;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * Test base: the game's assets and player data under Robolectric (GameSandbox), the stand-in
 * server, LoginManager as the login service with Facebook as the platform, and what a test needs
 * to play a dialog or screen: typed text, a stage, taps and the game's thread.
 */
public abstract class SignedInGame extends ServerTestBase {

    static Input input;

    @BeforeClass
    public static void startGame() {
        GameAssets.start("p7login");
        input = Gdx.input;
    }

    @AfterClass
    public static void giveBack() {
        BuildRoomManager.getInstance().preferences.clear();
        BuildRoomManager.getInstance().preferences.flush();
        GameAssets.stop();
        LorroLix.loginService = null;
        GDXFacebook.account = null;
        Gdx.input = input;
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

    /** The text the player types into the next text input. */
    public static void typing(String text) {
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] { Input.class }, (p, m, a) -> {
            if (m.getName().equals("getTextInput")) {
                ((Input.TextInputListener) a[0]).input(text);
            }
            return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
        });
    }

    /** A stage that draws nothing. */
    public static Stage stage() {
        return new Stage(new ScreenViewport(),
                (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] { Batch.class }, (p, m, a) -> null));
    }

    public static void click(Object actor) {
        ((ClickListener) ((Actor) actor).getListeners().peek()).clicked(new InputEvent(), 0, 0);
    }

    /** Runs on the game's thread, where the answers of the server calls arrive, and waits for it. */
    public static void onGame(Runnable runnable) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            runnable.run();
            done.countDown();
        });
        done.await();
    }

    /** Lets the stage play on the game's thread until done holds (at most 10 s). */
    public static void playUntil(Stage stage, BooleanSupplier done) throws InterruptedException {
        boolean[] holds = new boolean[1];
        for (int frame = 0; frame < 500 && !holds[0]; frame++) {
            onGame(() -> {
                holds[0] = done.getAsBoolean();
                stage.act(0.05f);
            });
            Thread.sleep(10);
        }
        assertTrue("not reached", holds[0]);
    }
}
