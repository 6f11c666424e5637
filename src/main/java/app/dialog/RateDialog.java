/*
 * Shows a rating prompt whose rate button plays a click and, after a 0.2 s delay, runs
 * RateOpenRunnable to close the dialog and open the configured link.
 */
package app.dialog;

import app.common.GroupCopier;
import app.common.SoundManager;
import app.ui.widgets.LabelButton;

import app.layout.Activation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class RateDialog extends BaseDialog {

    public final Activation rateUi = new Activation(3);

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/rate_dialog.xml");
    }

    @Override
    public void initUI() {
        rateUi.bindActors(this);
    }

    @Override
    public void addListeners() {
        ((LabelButton) rateUi.rateButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                // The delay runs as an action on this dialog, so it fires only while the dialog
                // keeps acting.
                addAction(Actions.delay(0.2f, Actions.run(new RateOpenRunnable(RateDialog.this))));
                // super.clicked keeps the base ClickListener handling after the custom work.
                super.clicked(event, x, y);
            }
        });
    }
}
