/*
 * Final account-deletion dialog, shown after a successful delete and built from its layout file.
 * Its single listener, on the bound button, plays the click sound and switches the game to the
 * menu screen.
 */
package app.dialog;

import app.common.GroupCopier;
import app.common.SoundManager;
import app.core.LevelGraphBuilder;
import app.ui.widgets.LabelButton;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.MenuScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class DeleteAccountStep3Dialog extends BaseDialog {

    public final LevelGraphBuilder ui = new LevelGraphBuilder(1);

    @Override
    public final void bindUI() {
        GroupCopier.build(this, "ui/dialog/confirm_delete_account_step3_dialog.xml");
    }

    @Override
    public final void initUI() {
        // Must run before addListeners, which casts the bound extra field to a LabelButton.
        ui.bindViews(this);
    }

    @Override
    public final void addListeners() {
        ((LabelButton)ui.extra).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                GameHolder.get().goScreen(MenuScreen.class);
            }
        });
    }


}
