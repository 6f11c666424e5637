/*
 * On a click in a BuyDialog VIP line, plays the button sound and shows a SuperSameColumnTask on
 * the line's stage with 1 as the second argument.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.common.SoundManager;

public final class OpenDialogClickListener extends ClickListener {
    public final BuyDialog.VipLine target;

    public OpenDialogClickListener(BuyDialog.VipLine target) {
        this.target = target;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("common/sound.button.click");
        Actor target = this.target;
        SuperSameColumnTask task = new SuperSameColumnTask();
        task.show(target.getStage(), 1);
        // The close hook is set after show and is a no-op, so closing the task triggers nothing
        // further.
        task.onClosed = new EmptyRunnable();
    }
}
