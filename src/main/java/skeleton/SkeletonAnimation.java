/*
 * Wraps a pooled Spine skeleton with an animation state on track 0 and draws it through a
 * SkeletonDrawer, centred on a given point. Callers pick a skin and an animation, then call draw
 * once per frame. draw advances playback time, applies the pose and sets the root bone's scale,
 * flip and rotation. The pose therefore changes only while the skeleton is being drawn.
 */
package skeleton;

import app.common.SkeletonPoolManager;
import app.render.DefaultSkeletonRenderer;
import app.skeleton.SkeletonDrawer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

/**
 * A Spine skeleton that an element view draws itself, centred on a point (the actor-based
 * SpineActor does the same for the stage).
 */
public class SkeletonAnimation {

	/**
	 * The animation state; timeScale slows or speeds up its playback (1 is normal speed).
	 */
	public static final class TimedState extends AnimationState {
		public float timeScale = 1f;

		public TimedState(AnimationStateData data) {
			super(data);
		}

		@Override
		public void update(float delta) {
			// With timeScale 0.5, a 16 ms frame advances the animations by 8 ms; with 0 they
			// freeze.
			super.update(delta * timeScale);
		}
	}

	public final Skeleton skeleton;
	public final TimedState state;
	public final TimedState animationState;
	public final SkeletonDrawer drawer;
	public final float skeletonScale;
	public boolean flipX;
	public boolean flipY;

	public SkeletonAnimation(String path) {
		this(path, 1f, new DefaultSkeletonRenderer());
	}

	public SkeletonAnimation(String path, SkeletonDrawer drawer) {
		this(path, 1f, drawer);
	}

	public SkeletonAnimation(String path, float scale, SkeletonDrawer drawer) {
		this.skeletonScale = scale;
		this.drawer = drawer;
		this.skeleton = new Skeleton(SkeletonPoolManager.obtain(new SkeletonPoolManager.SkeletonType(path)));
		this.state = new TimedState(new AnimationStateData(skeleton.getData()));
		// animationState is the same object as state, not a second animation state.
		this.animationState = state;
	}

	public void setSkin(String skinName) {
		// A null or empty name keeps the current skin.
		if (skinName == null || "".equals(skinName)) {
			return;
		}
		skeleton.setSkin(skinName);
		// Resets the slot attachments so the new skin's attachments show at once.
		skeleton.setSlotsToSetupPose();
	}

	public AnimationState.TrackEntry setAnimation(String name, boolean loop) {
		// The skeleton goes back to its setup pose first, so bones the new animation does not key
		// drop the old animation's values.
		skeleton.setToSetupPose();
		return state.setAnimation(0, name, loop);
	}

	public AnimationState.TrackEntry playAnimation(String name, boolean loop) {
		return setAnimation(name, loop);
	}

	/** Plays name, looping, after the current animation. */
	public AnimationState.TrackEntry addAnimation(String name) {
		return state.addAnimation(0, name, true, 0f);
	}

	public AnimationState.TrackEntry queueAnimation(String name) {
		return addAnimation(name);
	}

	/** Advances the animation and draws it centred on (x, y). */
	public void draw(Batch batch, float x, float y, float scaleX, float scaleY, float rotation, Color color) {
		// The drawer may change the batch's blending, so the current blend functions are saved
		// here and restored after drawing.
		int blendSrc = batch.getBlendSrcFunc();
		int blendDst = batch.getBlendDstFunc();
		state.update(Gdx.graphics.getDeltaTime());
		state.apply(skeleton);
		skeleton.getColor().set(color);
		Bone root = skeleton.getRootBone();
		if (root != null) {
			// Example: scaleX 0.5 with skeletonScale 2 and flipX set gives a root scale of -1.
			root.setScaleX(scaleX * skeletonScale * (flipX ? -1 : 1));
			root.setScaleY(scaleY * skeletonScale * (flipY ? -1 : 1));
			root.setRotation(rotation);
		}
		skeleton.setPosition(x, y);
		skeleton.updateWorldTransform();
		drawer.draw(batch, skeleton);
		batch.setBlendFunction(blendSrc, blendDst);
	}
}
