/*
 * Second step of account deletion. The delete button starts disabled, and deletion is confirmed
 * only after the player types "delete" into a text prompt opened by tapping a group. A confirmed
 * click closes the dialog and sends a delete request for the stored user id, and
 * DeleteAccountCallback handles the reply. The other button only closes the dialog. removeIllegals
 * filters the typed text, and clearUserData wipes the player and build preferences after a
 * successful delete.
 */
package app.dialog;

import app.build.BuildRoomManager;
import app.common.GroupCopier;
import app.common.SoundManager;
import app.rest.ConfigHolder;
import app.core.ComponentBuilder;
import app.game.PlayerDataStore;
import app.data.BuildRecord;
import app.ui.widgets.LabelButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class DeleteAccountStep2Dialog extends BaseDialog {

    public final ComponentBuilder ui = new ComponentBuilder(1);
    /**
     * Set to true only by DeleteConfirmInputListener, and checked on every delete click, so a
     * click does nothing until the typed text has matched.
     */
    public boolean confirmed = false;

    @Override
    public final void bindUI() {
        GroupCopier.build(this, "ui/dialog/confirm_delete_account_step2_dialog.xml");
    }

    @Override
    public final void initUI() {
        ui.bindActors(this);

        LabelButton b = (LabelButton)ui.providerE;
        b.disabled = true;
    }

    @Override
    public final void addListeners() {
        ((LabelButton)ui.providerE).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                if (confirmed){
                    // The stage is captured before hide so that DeleteAccountCallback can still
                    // use it after this dialog closes.
                    final Stage stage = getStage();
                    //发送删除请求
                    SoundManager.playSound("common/sound.button.click");
                    DeleteAccountStep2Dialog.this.hide(closeCallback);
                    finishDeleteAccount(stage);
                }
            }
        });

        ((LabelButton)ui.providerD).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                DeleteAccountStep2Dialog.this.hide(closeCallback);
            }
        });
        ((Group)ui.providerB).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                Input.TextInputListener listener = new DeleteConfirmInputListener(DeleteAccountStep2Dialog.this);
                // The prompt answers asynchronously. DeleteConfirmInputListener receives the text
                // and updates this dialog.
                Gdx.input.getTextInput(listener, "Please Input", "", "");
                super.clicked(event, x, y);
            }
        });
    }

    private void finishDeleteAccount(final Stage stage) {
        PlayerDataStore playerDataStore= PlayerDataStore.getInstance();
        BuildRecord state = playerDataStore.loadGameState();
        // Without a stored user and user id, no request is sent and the dialog simply stays
        // closed.
        if(state.hasUser() && state.user.getId()!=null){
            Integer userId = state.user.getId();
            ConfigHolder.userService.deleteUser(userId, new DeleteAccountCallback(DeleteAccountStep2Dialog.this, stage));
        }
    }

    // Keeps only letters and digits, at most 15 characters.
    String removeIllegals(String text) {
        String result = "";
        // Null or empty input returns the empty string. For example, "de-lete!" becomes "delete",
        // and twenty letters are cut down to the first fifteen.
        if (text != null && text.length() != 0) {
            result = text.replaceAll("[^a-zA-Z0-9]", "");
            if (result.length() > 15) {
                result = result.substring(0, 15);
            }
        }
        return result;
    }

    /**
     * Each store is cleared and then flushed, so the wipe is written out rather than only dropped
     * in memory.
     */
    void clearUserData() {
        Preferences settings = PlayerDataStore.getInstance().settings;
        Preferences settings2 = PlayerDataStore.getInstance().settings;
        Preferences buildSettings = BuildRoomManager.getInstance().preferences;
        settings.clear();
        settings2.clear();
        buildSettings.clear();
        settings.flush();
        settings2.flush();
        buildSettings.flush();
    }

}
