/*
 * Spine element view that, when its animation is created, loads the game/eleHelperProducer
 * skeleton, sets the state's time scale to 0.2 and starts the idle1 clip, passing true.
 */
package app.element.view;

import app.match3.GameElement;

import cn.lorrolix.frame.GameHolder;

import skeleton.SkeletonAnimation;

public final class HelperProducerView extends SpineElementView {

    public HelperProducerView(GameElement actor) {
        super(actor);
    }

    @Override
    public final void createAnimation() {
        animation = new SkeletonAnimation("game/eleHelperProducer", GameHolder.get().skeletonRenderer);
        animation.state.timeScale = 0.2f;
        animation.setAnimation("idle1", true);
    }
}
