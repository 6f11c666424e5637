/*
 * Detaches the lightning circle from its parent; LightningCircleExplodeRunnable uses it as the
 * explode animation's completion callback.
 */
package app.board.hint;

public final class RemoveCircleRunnable
        implements Runnable {

    public final LightningCircleActor circle;

    public RemoveCircleRunnable(LightningCircleActor circle) {
        this.circle = circle;
    }

    public final void run() {
        circle.remove();
    }
}
