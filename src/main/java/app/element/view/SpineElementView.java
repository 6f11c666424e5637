/*
 * Base for elements drawn as a spine animation. The constructor asks the subclass to build its
 * animation. drawBase, which subclasses cannot override, draws that animation at getCenterX and
 * getCenterY. These default to the middle of the actor's bounds and can be overridden to move the
 * anchor.
 */
package app.element.view;

import app.match3.GameElement;

import com.badlogic.gdx.graphics.g2d.Batch;

import skeleton.SkeletonAnimation;

public abstract class SpineElementView extends ElementView {

	public SkeletonAnimation animation;

	public SpineElementView (GameElement actor) {
		super(actor);
		// Called during construction, so subclass fields assigned in subclass constructors are
		// still unset when createAnimation runs.
		createAnimation();
	}

	public abstract void createAnimation();

	public float getCenterX () {
		return actor.getX() + actor.getWidth() / 2;
	}
	public float getCenterY () {
		return actor.getY() + actor.getHeight() / 2;
	}
	@Override
	public final void drawBase (Batch batch, float parentAlpha) {
		// Uses the batch's current color, which ElementView.render has set from the actor color
		// times parentAlpha.
		animation.draw(batch, getCenterX(), getCenterY(), actor.getScaleX(), actor.getScaleY(), actor.getRotation(), batch.getColor());
	}
}
