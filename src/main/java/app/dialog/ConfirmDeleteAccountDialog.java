/*
 * First step of account deletion: the confirm button hides this dialog and opens
 * DeleteAccountStep2Dialog on the same stage, while the cancel button only hides it.
 */
package app.dialog;

import app.common.GroupCopier;
import app.common.SoundManager;
import app.core.ViewBinder;
import app.ui.widgets.LabelButton;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Confirmation dialog before deleting account
 */
public final class ConfirmDeleteAccountDialog extends BaseDialog {

    public final ViewBinder ui = new ViewBinder(3);

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/confirm_delete_account_dialog.xml");
    }

    @Override
    public void initUI() {
        // Binding happens in initUI, after bindUI has copied the layout in.
        ui.bindActors(this);
    }

    @Override
    public void addListeners() {
        // Proceed to the next confirmation step
        ((LabelButton) ui.target).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The stage is read before hide, so the second dialog still gets a stage even if
                // hiding takes this one off it.
                Stage stage = getStage();
                SoundManager.playSound("common/sound.button.click");
                hide(closeCallback);
                
                DeleteAccountStep2Dialog step2 = new DeleteAccountStep2Dialog();
                step2.show(stage, 1);
            }
        });
        
        // Cancel
        ((LabelButton) ui.context).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                hide(closeCallback);
            }
        });
    }
}
