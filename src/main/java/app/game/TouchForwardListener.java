/*
 * Relays touch input from a guide overlay to the actor under the touch. touchDown, touchDragged
 * and touchUp each pass the owner, target, candidate list and local coordinates to
 * GuideManager.findHitActor, then fire the same event on the actor it returns.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.ArrayList;
import java.util.List;

public final class TouchForwardListener extends InputListener {
    public final GuideManager owner;
    public final Actor target;
    public final List targets;

    public TouchForwardListener(GuideManager guideManager, Actor actor, ArrayList actors) {
        this.owner = guideManager;
        this.target = actor;
        this.targets = actors;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Actor found = GuideManager.findHitActor(owner, target, targets, x, y);
        if (found != null) {
            found.fire(event);
        }
        // Returning true from touchDown makes scene2d send the later touchDragged and touchUp
        // calls for this pointer to this listener, so forwarding continues through the whole
        // gesture.
        return true;
    }

    @Override
    public final void touchDragged(InputEvent event, float x, float y, int pointer) {
        Actor found = GuideManager.findHitActor(owner, target, targets, x, y);
        if (found != null) {
            found.fire(event);
        }
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Actor found = GuideManager.findHitActor(owner, target, targets, x, y);
        if (found != null) {
            found.fire(event);
        }
    }
}
