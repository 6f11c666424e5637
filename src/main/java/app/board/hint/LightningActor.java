/*
 * The Spine lightning effect from game/lightning, which starts hidden and looping idle. It caches
 * the skeleton bone named IK, and ScaleSyncRunnable copies the values of the two FloatActions into
 * that bone's x and y.
 */
package app.board.hint;

import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.utils.Array;

public final class LightningActor
        extends SpineActor {

    /**
     * Must be assigned before ScaleSyncRunnable runs, because it calls getValue without a null
     * check; the same holds for scaleYAction.
     */
    public FloatAction scaleXAction;
    public final com.esotericsoftware.spine.Bone skeleton2;
    public FloatAction scaleYAction;

    public LightningActor() {
        super("game/lightning");
        setAnimation("idle", true);
        // Find the bone named "IK"; stays null when the skeleton has none.
        com.esotericsoftware.spine.Bone ikBone = null;
        Array array = skeleton.getBones();
        Object[] items = array.items;
        int size = array.size;
        for (int i = 0; i < size; i++) {
            com.esotericsoftware.spine.Bone candidate = (com.esotericsoftware.spine.Bone) items[i];
            if (candidate.getData().getName().equals("IK")) {
                ikBone = candidate;
                break;
            }
        }
        this.skeleton2 = ikBone;
        setVisible(false);
    }
}
