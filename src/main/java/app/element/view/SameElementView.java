/*
 * Spine element view that loads the game/eleSame skeleton, sets its state's time scale to 0.2 and
 * starts the idle clip, passing true.
 */
package app.element.view;

import app.match3.GameElement;

import cn.lorrolix.frame.GameHolder;

import skeleton.SkeletonAnimation;

public final class SameElementView extends SpineElementView {

    public SameElementView(GameElement actor) {
        super(actor);
    }

    @Override
    public final void createAnimation() {
        animation = new SkeletonAnimation("game/eleSame", GameHolder.get().skeletonRenderer);
        animation.state.timeScale = 0.2f;
        animation.setAnimation("idle", true);
    }
}
