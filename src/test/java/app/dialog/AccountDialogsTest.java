/*
 * Drives the profile and delete-account dialogs against the test server. The helpers create server
 * users and read the signed-in player's row through the user service callbacks. Each test logs in,
 * shows a dialog, clicks its widgets through onGame and plays the stage until the expected result
 * appears.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.PreferencesHelper;
import app.game.PlayerDataStore;
import app.login.GameSandbox;
import app.login.SignedInGame;
import app.rest.ConfigHolder;

import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The server parts of the player's own dialogs: the profile shows the player's rank and renames the
 * player, and deleting the account removes the server row and logs the player out.
 */
@RunWith(GameSandbox.class)
public class AccountDialogsTest extends SignedInGame {

    static void player(String name, int passLevel) throws InterruptedException {
        SocializeUser user = new SocializeUser();
        user.setChannalUserId(name);
        user.setDisplayName(name);
        user.setPassLevel(passLevel);
        // call hands the callback to the save and returns the callback's result.
        call(cb -> ConfigHolder.userService.saveUser(user, cb));
    }

    static SocializeUser serverRow() throws InterruptedException {
        // Reads the row of the player now signed in, using the id stored locally.
        int id = PlayerDataStore.getInstance().loadGameState().user.getId();
        return (SocializeUser) call(cb -> ConfigHolder.userService.getUser(id, cb)).data;
    }

    @Test
    public void profileShowsTheRankAndRenames() throws Exception {
        // One user is saved above the local pass level 5 and one below it, so the expected rank is
        // "# 2".
        player("ahead", 90);
        player("behind", 1);
        PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "passLevel", 5, true);
        login("fb-profile", "Ed");
        Stage stage = stage();
        ProfileDialog dialog = new ProfileDialog();
        onGame(() -> dialog.show(stage, 1));
        Label rank = (Label) dialog.widgets.rankLabel;
        playUntil(stage, () -> rank.getText().toString().equals("# 2"));

        // The typed text is the new name that the rename sends.
        typing("Eddie");
        onGame(() -> click(dialog.widgets.editNameButton));
        playUntil(stage, () -> "Eddie".equals(PlayerDataStore.getInstance().loadGameState().user.getDisplayName()));
        // The local rename shows first. The server row is then polled up to 100 times, 50 ms apart
        // (about 5 s), before the assert.
        for (int i = 0; i < 100 && !"Eddie".equals(serverRow().getDisplayName()); i++) {
            Thread.sleep(50);
        }
        assertEquals("Eddie", serverRow().getDisplayName());
        assertEquals("Eddie", ((Label) dialog.widgets.nameLabel).getText().toString());
    }

    @Test
    public void deletedAccountIsGoneAndThePlayerLoggedOut() throws Exception {
        login("fb-leaving", "Flo");
        int id = PlayerDataStore.getInstance().loadGameState().user.getId();
        Stage stage = stage();
        DeleteAccountStep2Dialog dialog = new DeleteAccountStep2Dialog();
        // The text "delete" is typed before the buttons are clicked.
        typing("delete");
        onGame(() -> {
            dialog.show(stage, 1);
            click(dialog.ui.providerB);
        });
        onGame(() -> click(dialog.ui.providerE));
        playUntil(stage, () -> {
            for (Actor actor : stage.getRoot().getChildren()) {
                if (actor instanceof DeleteAccountStep3Dialog) {
                    return true;
                }
            }
            return false;
        });
        // Runs the Android main looper's pending tasks, so any work posted there finishes before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // After deletion the server answers 404 for the old id, the player is logged out and the
        // local id is back to 0.
        assertEquals("failed,statusCode=404", call(cb -> ConfigHolder.userService.getUser(id, cb)).message);
        assertFalse(LorroLix.loginService.isLoggedIn());
        assertEquals(0, (int) PlayerDataStore.getInstance().loadGameState().user.getId());
    }
}
