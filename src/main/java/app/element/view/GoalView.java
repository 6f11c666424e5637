/*
 * Shows a goal element as a looping spine "idle" animation loaded at 0.75 scale with flipping
 * turned off. It is anchored at the actor's bottom edge and centered horizontally.
 */
package app.element.view;

import cn.lorrolix.frame.GameHolder;

import app.match3.GameElement;
import skeleton.SkeletonAnimation;

public final class GoalView extends SpineElementView {

	public GoalView (GameElement actor) {
		super(actor);
	}

	@Override
	public final float getCenterY () {
		// Returning the bottom edge places the skeleton's origin on the actor's lower edge.
		return actor.getY();
	}

	@Override
	public final void createAnimation () {
		animation = new SkeletonAnimation("game/eleGoal", 0.75f, GameHolder.get().skeletonRenderer);
		animation.state.timeScale = 0.2f;
		SkeletonAnimation animation = this.animation;
		animation.setAnimation("idle", true);
		animation.flipX = false;
		animation.flipY = false;
	}
}
