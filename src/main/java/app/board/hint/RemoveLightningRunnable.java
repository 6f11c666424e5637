/*
 * Detaches the lightning actor from its parent; ExplodeAndCallback uses it as the explode
 * animation's completion callback.
 */
package app.board.hint;

public final class RemoveLightningRunnable
        implements Runnable {

    public final LightningActor lightning;

    public RemoveLightningRunnable(LightningActor lightning) {
        this.lightning = lightning;
    }

    public final void run() {
        lightning.remove();
    }
}
