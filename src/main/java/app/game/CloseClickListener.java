/*
 * Click handler that closes a guide overlay: it removes the owning GuideManager's maskLayer and
 * then runs the optional onClose callback.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class CloseClickListener extends ClickListener {
    public final GuideManager owner;
    public final Runnable onClose;

    public CloseClickListener(GuideManager guideManager, Runnable runnable) {
        this.owner = guideManager;
        this.onClose = runnable;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // maskLayer must be set when this fires; there is no null check before remove.
        owner.maskLayer.remove();
        Runnable action = onClose;
        if (action != null) {
            action.run();
        }

    }
}
