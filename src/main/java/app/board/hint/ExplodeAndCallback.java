/*
 * Ends a lightning effect. It clears the actor's before-draw hook, switches it to the one-shot
 * explode animation that removes the actor when it completes, and runs the optional callback at
 * once without waiting for the explosion.
 */
package app.board.hint;


public final class ExplodeAndCallback
        implements Runnable {

    public final LightningActor lightning;
    public final Runnable callback;

    public ExplodeAndCallback(LightningActor lightning, Runnable callback) {
        this.lightning = lightning;
        this.callback = callback;
    }

    public final void run() {
        LightningActor lightning = this.lightning;
        lightning.beforeDrawCallback = null;
        lightning.setAnimationWithCallback("explode", false, new RemoveLightningRunnable(lightning));
        Runnable runnable = callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
