/*
 * A runnable that removes a scene2d actor from its parent, but only when the two step numbers it
 * was built with are adjacent, with the target one behind the current one.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Removes the actor when {@code targetStep} equals {@code currentStep - 1}.
 */
public final class ActorRemoveOnLastStep implements Runnable {
    public final int targetStep;
    public final int currentStep;
    public final Actor actor;

    public ActorRemoveOnLastStep(int targetStep, int currentStep, Actor actor) {
        this.targetStep = targetStep;
        this.currentStep = currentStep;
        this.actor = actor;
    }

    @Override
    public final void run() {
        // Both steps are fixed at construction, so the check uses the values captured then. For
        // example, targetStep 3 with currentStep 4 removes the actor; 4 and 4 leave it in place.
        if (targetStep == currentStep - 1) {
            actor.remove();
        }
    }
}
