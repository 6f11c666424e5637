/*
 * Copies the current values of the lightning's two FloatActions into the x and y of its IK bone,
 * so the bone follows the animated values on each run.
 */
package app.board.hint;

public final class ScaleSyncRunnable
        implements Runnable {

    public final LightningActor lightning;

    public ScaleSyncRunnable(LightningActor lightning) {
        this.lightning = lightning;
    }

    @Override
    public final void run() {
        LightningActor lightning = this.lightning;
        // Throws NullPointerException if the skeleton has no IK bone.
        com.esotericsoftware.spine.Bone bone = lightning.skeleton2;
        float value = lightning.scaleXAction.getValue();
        float value2 = lightning.scaleYAction.getValue();
        bone.setX(value);
        bone.setY(value2);
    }
}
