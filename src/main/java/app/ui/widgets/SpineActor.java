/*
 * Scene2d actor that plays and draws a Spine skeleton built from SkeletonData obtained through
 * SkeletonPoolManager by path. The constructor caches the first bone as the root, lists the
 * animation and skin names, and creates an AnimationState whose track 0 the animation methods
 * drive. Each draw advances that state by the frame delta and applies it. It then overrides the
 * root bone's scale and rotation from the actor's own transform and renders through the
 * SkeletonDrawer, restoring the batch's blend functions at the end.
 */
package app.ui.widgets;

import app.common.SkeletonPoolManager;
import app.render.DefaultSkeletonRenderer;
import app.skeleton.SkeletonDrawer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Skin;

/**
 * A Class that renders spine skeleton.
 */
public class SpineActor extends Actor {

    public boolean flipX;
    public boolean flipY;
    /**
     * Extra uniform factor multiplied into the actor's own scale on the root bone during each
     * draw.
     */
    public float skeletonScale;
    public SkeletonDrawer skeletonDrawer;
    public Skeleton skeleton;

    public Bone rootBone;
    public Array<String> animationNames;
    public SkeletonData skeletonData;
    public AnimationStateData stateData;
    public AnimationState animationState;
    public Array<Skin> skins;
    public Array<String> skinNames;

    /**
     * Blend functions captured at the start of draw and put back at its end, so blend changes made
     * while the skeleton renders do not carry over to later actors.
     */
    public int savedBlendSrc;
    public int savedBlendDst;

    /**
     * Runs during draw after posing and root transform are set but before updateWorldTransform, so
     * bone changes it makes show in the same frame.
     */
    public Runnable beforeDrawCallback;

    public SpineActor() {
        skeletonScale = 1;
    }

    public SpineActor(String path) {
        this(path, 1, new DefaultSkeletonRenderer());
    }

    public SpineActor(String path, float skeletonScale) {
        this(path, skeletonScale, new DefaultSkeletonRenderer());
    }

    public SpineActor(String path, float skeletonScale, DefaultSkeletonRenderer renderer) {
        this.skeletonScale = 1;
        this.skeletonScale = skeletonScale;
        skeletonDrawer = renderer;
        this.skeleton = new Skeleton(SkeletonPoolManager.obtain(new SkeletonPoolManager.SkeletonType(path)));
        // Null when the skeleton has no bones.
        rootBone = skeleton.getBones().size == 0 ? null : skeleton.getBones().first();

        animationNames = new Array<String>();
        skeletonData = skeleton.getData();
        for (Animation animation : skeletonData.getAnimations())
            animationNames.add(animation.getName());
        stateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(stateData);

        skins = skeletonData.getSkins();
        skinNames = new Array<String>();
        for (Skin skin : skins)
            skinNames.add(skin.getName());
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        savedBlendSrc = batch.getBlendSrcFunc();
        savedBlendDst = batch.getBlendDstFunc();

        Skeleton skeleton = this.skeleton;
        Color color = this.getColor();
        if (color == null)
            throw new IllegalArgumentException("color cannot be null.");

        skeleton.getColor().set(color);

        Color _color = skeleton.getColor();
        float oldAlpha = _color.a;
        // Alpha is scaled by the parent's alpha only for this draw and restored below: actor alpha
        // 0.8 inside a parent at 0.5 draws at 0.4.
        _color.a = oldAlpha * parentAlpha;

        float deltaSeconds = Gdx.graphics.getDeltaTime();
        animationState.update(deltaSeconds);
        animationState.apply(skeleton);

        // Set after apply so the actor's scale, flip and rotation replace what the animation wrote
        // to the root bone; scale 2, skeletonScale 0.5 and flipX give scaleX -1.
        rootBone.setScaleX(getScaleX() * skeletonScale * (flipX ? -1 : 1));
        rootBone.setScaleY(getScaleY() * skeletonScale * (flipY ? -1 : 1));
        rootBone.setRotation(getRotation());

        // The skeleton origin sits at the horizontal center and bottom edge of the actor's box: x
        // 100 and width 40 place it at 120.
        skeleton.setX(getWidth() / 2 + getX());
        skeleton.setY(getY());

        if (beforeDrawCallback != null) {
            beforeDrawCallback.run();
        }

        skeleton.updateWorldTransform();
        skeletonDrawer.draw(batch, skeleton);

        _color.a = oldAlpha;

        batch.setBlendFunction(savedBlendSrc, savedBlendDst);
    }

    public final AnimationState.TrackEntry queueAnimation(String animName, boolean loop, float delay) {
        // Appends to track 0 behind any entry already playing there.
        return animationState.addAnimation(0, animName, loop, delay);
    }

    public final String getCurrentAnimationName() {
        String name = null;
        // Only the first track is read. Returns null when there are no tracks or the entry has no
        // animation.
        AnimationState.TrackEntry trackEntry = animationState.getTracks().size <= 0 ? null : animationState.getTracks().get(0);
        if (trackEntry == null) {
            return null;
        }
        Animation animation = trackEntry.getAnimation();
        if (animation != null) {
            name = animation.getName();
        }
        return name;
    }

    public final AnimationState.TrackEntry setAnimation(String anim, boolean loop) {
        return setAnimationWithCallback(anim, loop, null);
    }

    public final AnimationState.TrackEntry setAnimationWithCallback(String anim, boolean loop, Runnable callback) {
        // Resetting to the setup pose first keeps bones the new animation does not key from
        // holding values left by the previous one.
        skeleton.setToSetupPose();
        AnimationState.TrackEntry entry = animationState.setAnimation(0, anim, loop);

        // A complete listener is attached only for a non-looping animation with a callback;
        // looping or callback-less entries get none.
        if (!loop && callback != null) {
            entry.setListener(new RunnableCompleteListener(callback));
        }
        return entry;
    }

    public final void setSkin(String skinName) {
        if (skinName == null || "".equals(skinName)) {
            return;
        }
        skeleton.setSkin(skinName);
        // Slots are reset to the setup pose so the attachments of the newly set skin take effect.
        skeleton.setSlotsToSetupPose();
    }

}
