package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public final class LongPressListener extends ActorGestureListener {
    public final GuideManager panel;
    public final Runnable onLongPress;

    public LongPressListener(GuideManager panel, Runnable onLongPress) {
        this.panel = panel;
        this.onLongPress = onLongPress;
    }

    @Override
    public final boolean longPress(Actor actor, float x, float y) {
        // The mask is detached before the callback runs, so the callback already sees it
        // removed from its parent.
        panel.maskLayer.remove();
        if (onLongPress != null) {
            onLongPress.run();
        }
        // Returning true marks the long press as handled.
        return true;
    }
}
