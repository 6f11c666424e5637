package app.build;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Told when a one-shot effect actor has played to its end and left the stage.
 */
public interface ActorCallback {

    void onFinished(Actor actor);
}
