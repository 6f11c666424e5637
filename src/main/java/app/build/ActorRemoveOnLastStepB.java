/*
 * A runnable that removes an actor only when targetStep is exactly one less than currentStep. It
 * uses the values captured at construction.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Same as {@link ActorRemoveOnLastStep}.
 */
public final class ActorRemoveOnLastStepB implements Runnable {
    public final int targetStep;
    public final int currentStep;
    public final Actor actor;

    public ActorRemoveOnLastStepB(int targetStep, int currentStep, Actor actor) {
        this.targetStep = targetStep;
        this.currentStep = currentStep;
        this.actor = actor;
    }

    @Override
    public final void run() {
        // For example, targetStep 0 with currentStep 1 removes the actor, while targetStep 1 with
        // currentStep 1 does nothing.
        if (targetStep == currentStep - 1) {
            actor.remove();
        }
    }
}
