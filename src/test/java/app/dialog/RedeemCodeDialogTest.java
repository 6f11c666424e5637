/*
 * Drives the redeem-code dialog end to end against the server behind ConfigHolder's services,
 * under the GameSandbox runner with a signed-in game. code() creates a code on the server and
 * returns its number. redeem() types that number, opens and submits a fresh dialog through onGame,
 * then polls the stage until a Toast or the dialog's own result label carries text. The tests
 * compare that text with localized strings. Each test runs in order: create the code, redeem it,
 * check the coins.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import app.game.PlayerDataStore;
import app.login.GameSandbox;
import app.login.SignedInGame;
import app.rest.ConfigHolder;
import app.toast.Toast;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The redeem-code dialog against the stand-in server: the player types a code and submits it, and
 * the dialog answers with the coins or with why not.
 */
@RunWith(GameSandbox.class)
public class RedeemCodeDialogTest extends SignedInGame {

    /**
     * The code's validity starts two days back and ends endInDays from now. A negative value, such
     * as −1, gives an end one day in the past.
     */
    static int code(int isPublic, int coin, int endInDays) throws InterruptedException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        RedeemCode code = new RedeemCode();
        code.setValid(1);
        code.setIsPublic(isPublic);
        code.setCoin(coin);
        code.setStartTime(format.format(new Date(System.currentTimeMillis() - 2 * 86400000L)));
        code.setEndTime(format.format(new Date(System.currentTimeMillis() + endInDays * 86400000L)));
        // The cast assumes the save answers with an Integer, the code's number on the server.
        return (Integer) call(cb -> ConfigHolder.redeemCodeService.saveRedeemCode(code, cb)).data;
    }

    /** Types the code into a new dialog, submits it and gives the dialog's answer. */
    static String redeem(int code) throws InterruptedException {
        typing(" " + code);
        Stage stage = stage();
        RedeemCodeDialog dialog = new RedeemCodeDialog();
        // Showing the dialog and the ui.third click happen in one game-thread post. The submit on
        // ui.fourth is posted separately, after them.
        onGame(() -> {
            dialog.show(stage, 1);
            click(dialog.ui.third);
        });
        onGame(() -> click(dialog.ui.fourth));
        String[] answer = new String[1];
        // Every Toast on the root is checked, and the last one wins. A visible ui.second then
        // overrides that with the dialog's label, so the dialog's answer takes precedence when
        // both appear.
        playUntil(stage, () -> {
            for (Actor actor : stage.getRoot().getChildren()) {
                if (actor instanceof Toast) {
                    answer[0] = ((Toast) actor).textLabel.getText().toString();
                }
            }
            if (dialog.ui.second.isVisible()) {
                answer[0] = ((Label) dialog.ui.first).getText().toString();
            }
            return answer[0] != null;
        });
        return answer[0];
    }

    /**
     * Every message key lives under the vstring/ prefix.
     */
    static String text(String key) {
        return LorroLix.localization.getString("vstring/" + key);
    }

    @Test
    public void privateCodeGivesItsCoinsOnce() throws Exception {
        int code = code(0, 300, 1);
        // The exact 300 relies on each test starting with no coins.
        assertEquals(LorroLix.localization.format("vstring/msg_redeem_success", "300"), redeem(code));
        assertEquals(300, PlayerDataStore.getInstance().getCoins());
        // A private code used once answers as expired on a second try, not as a repeat.
        assertEquals(text("msg_redeem_code_expired"), redeem(code));
    }

    @Test
    public void publicCodeNeedsLoginAndGivesItsCoinsOncePerPlayer() throws Exception {
        int code = code(1, 50, 1);
        // Before login, a public code is refused whatever its coins.
        assertEquals(text("msg_redeem_not_login"), redeem(code));

        login("fb-redeem", "Di");
        assertEquals(LorroLix.localization.format("vstring/msg_redeem_success", "50"), redeem(code));
        assertEquals(50, PlayerDataStore.getInstance().getCoins());
        assertEquals(text("msg_redeem_code_repeat"), redeem(code));
        // The coins went to the server too.
        int id = PlayerDataStore.getInstance().loadGameState().user.getId();
        assertEquals(50, (int) ((SocializeUser) call(cb -> ConfigHolder.userService.getUser(id, cb)).data).getCoin());
    }

    @Test
    public void expiredAndUnknownCodesAreRefused() throws Exception {
        // With −1 the end time lies a day back. 987654 is a number never saved, and after both
        // refusals the coins are still 0.
        assertEquals(text("msg_redeem_code_expired"), redeem(code(1, 50, -1)));
        assertEquals(text("msg_redeem_code_error"), redeem(987654));
        assertEquals(0, PlayerDataStore.getInstance().getCoins());
    }
}
