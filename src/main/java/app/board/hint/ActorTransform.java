package app.board.hint;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A goal-panel anchor that flying pieces aim at: the actor and a vector reused to convert its
 * origin to stage coordinates.
 */
public final class ActorTransform {
	public final Actor actor;
	public final Vector2 vector = new Vector2();
	public final Vector2 tempVector = vector;

	public ActorTransform(Actor actor) {
		this.actor = actor;
	}
}
