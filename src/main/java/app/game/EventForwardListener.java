/*
 * Forwards every scene2d event it receives to a target actor and reports the event handled, so
 * input reaching the guide overlay is passed on to another actor.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public final class EventForwardListener implements EventListener {
    public final GuideManager owner;
    public final Actor target;

    public EventForwardListener(GuideManager guideManager, Actor actor) {
        this.owner = guideManager;
        this.target = actor;
    }

    @Override
    public final boolean handle(Event event) {
        owner.getClass();
        Actor targetActor = this.target;
        if (targetActor != null) {
            targetActor.fire(event);
        }
        // Returning true marks the event handled even when target is null.
        return true;
    }
}
