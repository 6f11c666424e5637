/*
 * Consent dialog built from its layout file, with its actors bound in initUI before listeners
 * attach. Clicking the accept label stores acceptConsent as true in the player settings and closes
 * the dialog through its close callback. Clicking the other group opens the privacy policy address
 * read from the game config, and the dialog stays open. Both clicks play the button sound first.
 */
package app.dialog;

import app.common.GameConfig;
import app.common.GroupCopier;
import app.common.PreferencesHelper;
import app.common.SoundManager;
import app.core.ViewBinder;
import app.game.PlayerDataStore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ConsentDialog extends BaseDialog {

    public final ViewBinder ui = new ViewBinder(4);

    @Override
    public final void bindUI() {
        GroupCopier.build(this, "ui/dialog/consent_dialog.xml");
    }

    @Override
    public final void initUI() {
        // The listeners cast the target and listener fields that this binding fills, so the
        // binding has to run before addListeners.
        ui.bindActors(this);
    }

    @Override
    public final void addListeners() {
        ((Label)ui.target).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                PlayerDataStore playerDataStore= PlayerDataStore.getInstance();
                PreferencesHelper.putBoolean(playerDataStore.settings,"acceptConsent",true,true);
                ConsentDialog.this.hide(closeCallback);
            }
        });

        ((Group)ui.listener).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                GameConfig gameConfig = GameConfig.getInstance();
                Gdx.net.openURI(gameConfig.getProperty("privacy_policy_url"));
            }
        });
    }



}
