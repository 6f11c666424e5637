/*
 * Spine view for a horizontal barrier whose clips follow the element's hitsLeft count.
 * createAnimation starts the idle clip for the current count. playExplode plays the explode clip
 * for that count and, when the count is 1 to 3, queues the matching idle clip after it.
 */
package app.element.view;

import app.match3.GameElement;

import cn.lorrolix.frame.GameHolder;

import elements.HorizontalBarrier;

import skeleton.SkeletonAnimation;

public final class HorizontalBarrierView extends SpineElementView {

    public HorizontalBarrierView(GameElement actor) {
        super(actor);
    }

    @Override
    public final void createAnimation() {
        animation = new SkeletonAnimation("game/eleHorizontalBarrier", GameHolder.get().skeletonRenderer);
        animation.state.timeScale = 0.2f;
        HorizontalBarrier e = (HorizontalBarrier) actor;
        // Counts 4, 3 and 2 pick their own idle clip; any other value, such as 1, 0 or 5, falls
        // back to idle1.
        String aniName = e.hitsLeft==4?"idle4":e.hitsLeft==3?"idle3":(e.hitsLeft==2?"idle2":"idle1");
        animation.setAnimation(aniName, true);
    }

    public final void playExplode() {
        HorizontalBarrier e = (HorizontalBarrier) actor;
        String aniname = null;
        String nextAniName = null;
        // Example: hitsLeft 2 plays explode3 and queues idle2; hitsLeft 0 plays explode with
        // nothing queued.
        if (e.hitsLeft == 3) {
            aniname = "explode4";
            nextAniName = "idle3";
        } else if (e.hitsLeft == 2) {
            aniname = "explode3";
            nextAniName = "idle2";
        } else if (e.hitsLeft == 1) {
            aniname = "explode2";
            nextAniName = "idle1";
        } else{
            if (e.hitsLeft == 0) {
                aniname = "explode";
            }
        }
        // The explode clip gets false where the idle clips get true, and the follow-up idle is
        // added behind it rather than replacing it.
        animation.setAnimation(aniname, false);
        if (nextAniName != null) {
            animation.addAnimation(nextAniName);
        }
    }
}
