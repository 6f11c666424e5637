/*
 * Shows a destination element as a looping spine "idle" animation. Vertically it is anchored at
 * the actor's y, and horizontally it is centered on the actor's width.
 */
package app.element.view;

import cn.lorrolix.frame.GameHolder;

import app.match3.GameElement;
import skeleton.SkeletonAnimation;

public final class DestinationView extends SpineElementView {

	public DestinationView (GameElement actor) {
		super(actor);
	}

	@Override
	public final float getCenterY () {
		return actor.getY();
	}

	@Override
	public final void createAnimation () {
		animation = new SkeletonAnimation("game/eleDestination", GameHolder.get().skeletonRenderer);
		animation.state.timeScale = 0.2f;
		SkeletonAnimation animation = this.animation;
		animation.setAnimation("idle", true);
	}
}
