/*
 * Vertex attachment holding an opaque default color and an optional target; copy() goes through
 * the copy constructor, which shares the target reference and copies the color values into this
 * instance's own Color.
 */
package app.attachment;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Null;

import skeletondata.TargetHolder;

public final class BlueStyle extends VertexAttachment {

    public final Color color = new Color(0.2275f, 0.2275f, 0.8078f, 1);
    @Null
    public TargetHolder target;

    public BlueStyle(String name) {
        super(name);
    }

    @Override
    public final NamedItem copy() {
        return new BlueStyle(this);
    }

    public BlueStyle(BlueStyle other) {
        super(other);
        target = other.target;
        color.set(other.color);
    }
}
