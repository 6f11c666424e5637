/*
 * Finishes a pop effect in a fixed order: it plays the explosion at the stored position through
 * the pop action, detaches the actor from its parent, and then runs the optional follow-up c.
 */
package app.board.hint;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ActorRemoveRunnable
        implements Runnable {

    public final HelperPopAction popAction;
    public final Vector2 position;
    public final Actor actor;
    public final Runnable c;

    public ActorRemoveRunnable(HelperPopAction popAction, Vector2 position, Actor actor, Runnable c) {
        this.popAction = popAction;
        this.position = position;
        this.actor = actor;
        this.c = c;
    }

    public final void run() {
        popAction.playExplosion(position);
        actor.remove();
        // The follow-up runs last, so it sees the actor already removed; a null c is skipped.
        Runnable runnable = c;
        if (runnable != null) {
            runnable.run();
        }
    }
}
