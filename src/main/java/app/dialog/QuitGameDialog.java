/*
 * Two-button dialog built from quit_game_dialog.xml; its outcomes are the onConfirm and onCancel
 * runnables set by the caller before a click.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.common.GroupCopier;
import app.common.SoundManager;
import app.ui.widgets.LabelButton;

public final class QuitGameDialog extends BaseDialog {
    public Runnable onConfirm;
    public Runnable onCancel;
    public final androidx.appcompat.widget.q_2 buttons = new androidx.appcompat.widget.q_2(3, 0);

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/quit_game_dialog.xml");
    }

    @Override
    public final void initUI() {
        buttons.h(this);
    }

    @Override
    public final void addListeners() {
        ((LabelButton) buttons.b).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listener on buttons.b plays no sound and does not hide the dialog; it runs
                // onConfirm directly, and a null onConfirm leaves only super.clicked.
                if (onConfirm != null) {
                    onConfirm.run();
                }
                super.clicked(event, x, y);
            }
        });

        ((LabelButton) buttons.c).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                // The listener on buttons.c plays the click sound and hides the dialog, handing
                // onCancel to hide.
                hide(onCancel);
                super.clicked(event, x, y);
            }
        });
    }
}
