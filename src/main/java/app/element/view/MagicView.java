/*
 * Draws an element that may carry a magic effect. Without magic, it draws the plain base image.
 * Otherwise, on first draw it creates a spine animation for the magic type and starts that type's
 * looping idle animation, then draws it centered on the actor with the actor's scale, rotation and
 * color. Five fields cache these animations. Horizontal and vertical load the same skeleton as
 * separate instances, playing idleH and idleV. Grid and onceGrid share gridSpine and switch it
 * between idle and idle2.
 */
package app.element.view;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import app.match3.GameElement;
import skeleton.SkeletonAnimation;

public final class MagicView extends ElementView {
	public SkeletonAnimation gridSpine;
	public SkeletonAnimation helperSpine;
	public SkeletonAnimation horizontalSpine;
	public SkeletonAnimation superSpine;
	public SkeletonAnimation verticalSpine;

	public MagicView (GameElement element) {
		super(element);
	}

	public final void createGrid () {
		gridSpine = new SkeletonAnimation("game/eleGrid");
		// The skin is named by the element type's code, so one skeleton asset serves every element
		// type.
		gridSpine.setSkin(actor.getElementType().code);
		gridSpine.state.timeScale = 0.2f;
	}

	public final void createHorizontal () {
		horizontalSpine = new SkeletonAnimation("game/eleHV");
		horizontalSpine.setSkin(actor.getElementType().code);
		horizontalSpine.state.timeScale = 0.2f;
	}

	public final void createHelper () {
		helperSpine = new SkeletonAnimation("game/eleHelper");
		helperSpine.setSkin(actor.getElementType().code);
		helperSpine.state.timeScale = 0.2f;
	}

	public final void createSuper () {
		superSpine = new SkeletonAnimation("game/eleSuperSame");
		superSpine.setSkin(actor.getElementType().code);
		superSpine.state.timeScale = 0.2f;
	}

	public final void createVertical () {
		verticalSpine = new SkeletonAnimation("game/eleHV");
		verticalSpine.setSkin(actor.getElementType().code);
		verticalSpine.state.timeScale = 0.2f;
	}

	public final void drawSpine (Batch batch, SkeletonAnimation skeletonAnimation) {
		// Positions use the actor's center, unlike drawRegion, which draws from the actor's x and
		// y.
		skeletonAnimation.draw(batch, actor.getX(Align.center), actor.getY(Align.center), actor.getScaleX(), actor.getScaleY(), actor.getRotation(), actor.getColor());
	}

	@Override
	public final void drawBase (Batch batch, float parentAlpha) {
		// A magic type not matched by any branch below draws nothing.
		if (actor.magic == null) {
			super.drawBase(batch, parentAlpha);
		} else if (actor.magic.getType() == MagicType.horizontal) {
			if (horizontalSpine == null) {
				createHorizontal();
				horizontalSpine.setAnimation("idleH", true);
			}
			drawSpine(batch, horizontalSpine);
		} else if (actor.magic.getType() == MagicType.vertical) {
			if (verticalSpine == null) {
				createVertical();
				verticalSpine.setAnimation("idleV", true);
			}
			drawSpine(batch, verticalSpine);
		} else if (actor.magic.getType() == MagicType.grid) {
			if (gridSpine == null) {
				createGrid();
				gridSpine.setAnimation("idle", true);
			}
			// Because grid and onceGrid share gridSpine, a change from onceGrid to grid finds
			// idle2 running; this check restarts idle. An empty track or missing animation gives a
			// null name and also restarts it.
			AnimationState.TrackEntry current = gridSpine.animationState.getCurrent(0);
			String animationName = current == null || current.getAnimation() == null ? null : current.getAnimation().getName();
			if (!"idle".equals(animationName)) {
				gridSpine.setAnimation("idle", true);
			}
			drawSpine(batch, gridSpine);
		} else if (actor.magic.getType() == MagicType.onceGrid) {
			if (gridSpine == null) {
				createGrid();
				gridSpine.setAnimation("idle2", true);
			}
			// The reverse check: a shared gridSpine left on idle, or with an empty track, is
			// switched to idle2.
			AnimationState.TrackEntry current = gridSpine.animationState.getCurrent(0);
			String animationName = current == null || current.getAnimation() == null ? null : current.getAnimation().getName();
			if (!"idle2".equals(animationName)) {
				gridSpine.setAnimation("idle2", true);
			}
			drawSpine(batch, gridSpine);
		} else if (actor.magic.getType() == MagicType.Super) {
			if (superSpine == null) {
				createSuper();
				superSpine.setAnimation("idle", true);
			}
			drawSpine(batch, superSpine);
		} else if (actor.magic.getType() == MagicType.help) {
			if (helperSpine == null) {
				createHelper();
				helperSpine.setAnimation("idle", true);
			}
			drawSpine(batch, helperSpine);
		}
	}
}
