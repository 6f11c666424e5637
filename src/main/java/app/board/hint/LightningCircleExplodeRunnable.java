/*
 * Switches a lightning circle to its one-shot explode animation, with RemoveCircleRunnable
 * detaching it when the animation completes.
 */
package app.board.hint;

public final class LightningCircleExplodeRunnable
        implements Runnable {

    public final LightningCircleActor circle;

    public LightningCircleExplodeRunnable(LightningCircleActor circle) {
        this.circle = circle;
    }

    public final void run() {
        LightningCircleActor circle = this.circle;
        // Throws NullPointerException early if circle is null.
        circle.getClass();
        circle.setAnimationWithCallback("explode", false, new RemoveCircleRunnable(circle));
    }
}
