package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.PlayerDataStore;
import app.login.GameSandbox;
import app.login.SignedInGame;
import app.rest.ConfigHolder;
import app.toast.Toast;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.lorrolix.common.LorroLix;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The redeem-code dialog against the stand-in server: the player types a code and submits it, and
 * the dialog answers with the coins or with why not.
 */
@RunWith(GameSandbox.class)
public class RedeemCodeDialogTest extends SignedInGame {
    static Input input;

    @BeforeClass
    public static void typing() {
        input = Gdx.input;
    }

    @AfterClass
    public static void giveInputBack() {
        Gdx.input = input;
    }

    static int code(int isPublic, int coin, int endInDays) throws InterruptedException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        RedeemCode code = new RedeemCode();
        code.setValid(1);
        code.setIsPublic(isPublic);
        code.setCoin(coin);
        code.setStartTime(format.format(new Date(System.currentTimeMillis() - 2 * 86400000L)));
        code.setEndTime(format.format(new Date(System.currentTimeMillis() + endInDays * 86400000L)));
        return (Integer) call(cb -> ConfigHolder.redeemCodeService.saveRedeemCode(code, cb)).data;
    }

    static void click(Actor actor) {
        ((ClickListener) actor.getListeners().peek()).clicked(new InputEvent(), 0, 0);
    }

    /** Types the code into a new dialog, submits it and gives the dialog's answer. */
    static String redeem(int code) throws InterruptedException {
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] { Input.class }, (p, m, a) -> {
            if (m.getName().equals("getTextInput")) {
                ((Input.TextInputListener) a[0]).input(" " + code);
            }
            return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
        });
        Stage stage = new Stage(new ScreenViewport(),
                (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] { Batch.class }, (p, m, a) -> null));
        RedeemCodeDialog dialog = new RedeemCodeDialog();
        String[] answer = new String[1];
        onGame(() -> {
            dialog.show(stage, 1);
            click((Actor) dialog.ui.third);
        });
        onGame(() -> click((Actor) dialog.ui.fourth));
        for (int frame = 0; frame < 300 && answer[0] == null; frame++) {
            onGame(() -> {
                for (Actor actor : stage.getRoot().getChildren()) {
                    if (actor instanceof Toast) {
                        answer[0] = ((Toast) actor).textLabel.getText().toString();
                    }
                }
                if (dialog.ui.second.isVisible()) {
                    answer[0] = ((Label) dialog.ui.first).getText().toString();
                }
                stage.act(0.05f);
            });
            Thread.sleep(10);
        }
        return answer[0];
    }

    /** Runs on the game's thread, where the dialog's answers arrive, and waits for it. */
    static void onGame(Runnable runnable) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            runnable.run();
            done.countDown();
        });
        done.await();
    }

    static String text(String key) {
        return LorroLix.localization.getString("vstring/" + key);
    }

    @Test
    public void privateCodeGivesItsCoinsOnce() throws Exception {
        int code = code(0, 300, 1);
        assertEquals(LorroLix.localization.format("vstring/msg_redeem_success", "300"), redeem(code));
        assertEquals(300, PlayerDataStore.getInstance().getCoins());
        assertEquals(text("msg_redeem_code_expired"), redeem(code));
    }

    @Test
    public void publicCodeNeedsLoginAndGivesItsCoinsOncePerPlayer() throws Exception {
        int code = code(1, 50, 1);
        assertEquals(text("msg_redeem_not_login"), redeem(code));

        login("fb-redeem", "Di");
        assertTrue(redeem(code).contains("50"));
        assertEquals(50, PlayerDataStore.getInstance().getCoins());
        assertEquals(text("msg_redeem_code_repeat"), redeem(code));
        // The coins went to the server too.
        int id = PlayerDataStore.getInstance().loadGameState().user.getId();
        assertEquals(50, (int) ((SocializeUser) call(cb -> ConfigHolder.userService.getUser(id, cb)).data).getCoin());
    }

    @Test
    public void expiredAndUnknownCodesAreRefused() throws Exception {
        assertEquals(text("msg_redeem_code_expired"), redeem(code(1, 50, -1)));
        assertEquals(text("msg_redeem_code_error"), redeem(987654));
        assertEquals(0, PlayerDataStore.getInstance().getCoins());
    }
}
