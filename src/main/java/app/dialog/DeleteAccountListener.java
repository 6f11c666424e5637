/*
 * Handles a delete-account click: plays the click sound, locks the settings dialog, and queues
 * DeleteAccountDone on it to run after one second.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.common.SoundManager;

public final class DeleteAccountListener extends ClickListener {
    public final SettingDialog dialog;

    public DeleteAccountListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("common/sound.button.click");
        // Disabled touch also blocks the dialog's children, so repeat taps during the one-second
        // delay cannot queue a second DeleteAccountDone.
        dialog.setTouchable(Touchable.disabled);
        dialog.addAction(Actions.delay(1.0F, Actions.run(new DeleteAccountDone(this))));
    }
}
