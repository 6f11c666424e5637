/*
 * Spine view for a vertical barrier whose clips follow the element's barrierCount. createAnimation
 * starts the idle clip for the current count. playExplode plays the explode clip for that count
 * and, when the count is 1 to 3, queues the matching idle clip after it.
 */
package app.element.view;

import app.match3.GameElement;

import cn.lorrolix.frame.GameHolder;

import elements.VerticalBarrierElement;

import skeleton.SkeletonAnimation;

public final class VerticalBarrierView extends SpineElementView {

    public VerticalBarrierView(GameElement actor) {
        super(actor);
    }

    @Override
    public final void createAnimation() {
        animation = new SkeletonAnimation("game/eleVerticalBarrier", GameHolder.get().skeletonRenderer);
        animation.state.timeScale = 0.2f;
        VerticalBarrierElement e = (VerticalBarrierElement) actor;
        // Counts 4, 3 and 2 pick their own idle clip; any other count, such as 1, 0 or 5, uses
        // idle1.
        String aniName = e.barrierCount == 4 ? "idle4" : e.barrierCount == 3 ? "idle3" : (e.barrierCount == 2 ? "idle2" : "idle1");
        animation.setAnimation(aniName, true);
    }

    public final void playExplode() {
        VerticalBarrierElement e = (VerticalBarrierElement) actor;
        String aniname = null;
        String nextAniName = null;
        // Example: barrierCount 3 plays explode4 then idle3; barrierCount 0 plays explode and
        // queues nothing.
        if (e.barrierCount == 3) {
            aniname = "explode4";
            nextAniName = "idle3";
        } else if (e.barrierCount == 2) {
            aniname = "explode3";
            nextAniName = "idle2";
        } else if (e.barrierCount == 1) {
            aniname = "explode2";
            nextAniName = "idle1";
        } else {
            if (e.barrierCount == 0) {
                aniname = "explode";
            }
        }
        animation.setAnimation(aniname, false);
        if (nextAniName != null) {
            animation.addAnimation(nextAniName);
        }
    }
}
