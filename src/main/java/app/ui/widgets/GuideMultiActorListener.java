package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.build.ActorCallback;

/**
 * Runs when a one-shot effect's animation completes: removes the actor, then tells the callback,
 * which may be null.
 */
public final class GuideMultiActorListener implements Runnable {

    public final Actor actor;
    public final ActorCallback callback;

    public GuideMultiActorListener(Actor actor, ActorCallback callback) {
        this.actor = actor;
        this.callback = callback;
    }

    @Override
    public void run() {
        actor.remove();
        if (callback != null) {
            callback.onFinished(actor);
        }
    }
}
