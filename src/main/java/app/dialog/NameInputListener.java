/*
 * Applies a name typed into the text prompt to the profile on the rendering thread. The new name
 * is stored locally and then sent to the server, and SaveSuccessCallback reports a successful
 * save.
 */
package app.dialog;

import app.util.MessageFormatter;
import app.game.PlayerDataStore;
import cn.lorrolix.restful.entity.SocializeUser;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.rest.ConfigHolder;

public final class NameInputListener implements Input.TextInputListener {
    public final ProfileDialog dialog;

    public NameInputListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void input(final String text) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                String newName = text.trim();
                // Blank input, or a name equal to the current display name, is ignored, so nothing
                // is saved or sent.
                if (newName.length() > 0) {
                    if (!newName.equals(dialog.account.user.getDisplayName())) {
                        // The equality check runs before truncation: a 30-character name is cut to
                        // its first 25 characters plus "...", 28 characters in all.
                        if (newName.length() > 25) {
                            newName = MessageFormatter.concat(newName.substring(0, 25), "...");
                        }
                        ((Label) dialog.widgets.nameLabel).setText(newName);

                        // Only the id and display name are set on the request; the local save
                        // happens before the server answers, whatever the outcome.
                        SocializeUser user = new SocializeUser();
                        dialog.account.user.setDisplayName(newName);
                        PlayerDataStore.getInstance().saveGameState(dialog.account);
                        user.setId(dialog.account.user.getId());
                        user.setDisplayName(newName);
                        ConfigHolder.api.updateUser(user, new SaveSuccessCallback(dialog));
                    }
                }
            }
        });
    }

    @Override
    public final void canceled() {
    }
}
