/*
 * Shows a big bomb collect element as a looping spine "idle" animation. It is drawn only after the
 * element's merged flag is set. The animation is anchored 76 units right of and above the actor's
 * position, not at the middle of its bounds.
 */
package app.element.view;

import cn.lorrolix.frame.GameHolder;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.match3.GameElement;
import elements.CollectElement;
import skeleton.SkeletonAnimation;

public final class BigBombView extends SpineElementView {

	public final CollectElement game;

	public BigBombView (GameElement actor) {
		super(actor);
		game = (CollectElement)actor;
	}

	@Override
	public final void render (Batch batch, float parentAlpha) {
		// While merged is false, nothing is drawn, including the overlays that ElementView.render
		// would add.
		if (game.merged) {
			super.render(batch, parentAlpha);
		}
	}

	@Override
	public final float getCenterX () {
		return actor.getX() + 76;
	}

	@Override
	public final float getCenterY () {
		return actor.getY() + 76;
	}

	@Override
	public final void createAnimation () {
		// This runs from SpineElementView's constructor before game is assigned, so it must not
		// read game.
		animation = new SkeletonAnimation("game/eleBigBomb", GameHolder.get().skeletonRenderer);
		animation.state.timeScale = 0.2f;
		SkeletonAnimation animation = this.animation;
		animation.setAnimation("idle", true);
	}
}
