package app.ui.widgets;

import app.common.SkeletonPoolManager;
import app.render.DefaultSkeletonRenderer;
import app.skeleton.ReferenceHolder;
import app.skeleton.SkeletonData;
import app.skeleton.SkeletonDrawer;
import app.skeleton.SkeletonSkin;
import app.skeleton.SkeletonStateData;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;

/**
 * A Class that renders spine skeleton.
 */
public class SpineActor extends Actor {

    public boolean flipX;
    public boolean flipY;
    public float skeletonScale;
    public SkeletonDrawer skeletonDrawer;
    public ReferenceHolder skeleton;

    public com.esotericsoftware.spine.b_2 rootBone;
    public Array<String> animationNames;
    public SkeletonData skeletonData;
    public SkeletonStateData stateData;
    public com.esotericsoftware.spine.a_2 animationState;
    public Array<SkeletonSkin> skins;
    public Array<String> skinNames;

    public int savedBlendSrc;
    public int savedBlendDst;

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
        this.skeleton = new ReferenceHolder(SkeletonPoolManager.obtain(new SkeletonPoolManager.SkeletonType(path)));
        // Null when the skeleton has no bones.
        rootBone = skeleton.bones.size == 0 ? null : skeleton.bones.first();

        animationNames = new Array<String>();
        skeletonData = skeleton.data;
        for (Animation animation : skeletonData.animations)
            animationNames.add(animation.a_5);
        stateData = new SkeletonStateData(skeletonData);
        animationState = new com.esotericsoftware.spine.a_2(stateData);

        skins = skeletonData.skins;
        skinNames = new Array<String>();
        for (SkeletonSkin skin : skins)
            skinNames.add(skin.name);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Blend functions are saved first and restored at the end, so whatever the drawer sets
        // does not carry over into later batch draws.
        savedBlendSrc = batch.getBlendSrcFunc();
        savedBlendDst = batch.getBlendDstFunc();

        ReferenceHolder skeleton = this.skeleton;
        Color color = this.getColor();
        if (color == null)
            throw new IllegalArgumentException("color cannot be null.");

        skeleton.tint.set(color);

        // The tint is copied from the actor color every frame, then its alpha is scaled by
        // parentAlpha. For example, 0.5 × 0.4 draws at 0.2.
        Color _color = skeleton.tint;
        float oldAlpha = _color.a;
        _color.a = oldAlpha * parentAlpha;

        float deltaSeconds = Gdx.graphics.getDeltaTime();
        animationState.l(deltaSeconds);
        animationState.b(skeleton);

        // Actor scale times skeletonScale, negated when flipped. For example, scaleX 2 with
        // skeletonScale 0.5 and flipX gives -1.
        rootBone.h = getScaleX() * skeletonScale * (flipX ? -1 : 1);
        rootBone.i = getScaleY() * skeletonScale * (flipY ? -1 : 1);
        rootBone.g = getRotation();

        // Centred horizontally, with the bottom edge at y. For example, x 10 and width 100 give
        // 60.
        skeleton.positionX = getWidth() / 2 + getX();
        skeleton.positionY = getY();

        // Runs after the root bone and position are set and before the world transform, so changes
        // it makes show in this frame.
        if (beforeDrawCallback != null) {
            beforeDrawCallback.run();
        }

        skeleton.updateWorldTransform();
        skeletonDrawer.draw(batch, skeleton);

        // Restores the alpha from before the parentAlpha scaling.
        _color.a = oldAlpha;

        batch.setBlendFunction(savedBlendSrc, savedBlendDst);
    }

    public final com.esotericsoftware.spine.a_2.g_2 queueAnimation(String animName, boolean loop, float delay) {
        return animationState.a(animName, loop, delay);
    }

    public final String getCurrentAnimationName() {
        String name = null;
        // Only the first entry of b_4 is read. Returns null when b_4 is empty or the entry has no
        // animation.
        com.esotericsoftware.spine.a_2.g_2 trackEntry = animationState.b_4.size <= 0 ? null : animationState.b_4.get(0);
        if (trackEntry == null) {
            return null;
        }
        Animation animation = trackEntry.a;
        if (animation != null) {
            name = animation.a_5;
        }
        return name;
    }

    public final com.esotericsoftware.spine.a_2.g_2 setAnimation(String anim, boolean loop) {
        return setAnimationWithCallback(anim, loop, null);
    }

    public final com.esotericsoftware.spine.a_2.g_2 setAnimationWithCallback(String anim, boolean loop, Runnable callback) {
        skeleton.refresh();
        com.esotericsoftware.spine.a_2.g_2 entry = animationState.i(anim, loop);

        // The callback is attached only to non-looping entries; with loop true it is never run.
        if (!loop && callback != null) {
            entry.f = new RunnableCompleteListener(callback);
        }
        return entry;
    }

    public final void setSkin(String skinName) {
        // Null or empty names are ignored, but a blank name is passed through.
        if (skinName == null || "".equals(skinName)) {
            return;
        }
        skeleton.setSkinByName(skinName);
        skeleton.refresh();
    }

}
