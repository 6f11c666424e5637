package app.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group that layouts build for EntryGroup nodes, and that a board container uses as a layer.
 */
public class TransformGroup extends Group {

    /**
     * The actor this layer belongs to; null for a layout group.
     */
    public final Actor owner;

    public TransformGroup() {
        this(null);
    }

    public TransformGroup(Actor owner) {
        this.owner = owner;
    }
}
