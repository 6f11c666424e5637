/*
 * Vertex attachment with an opaque default color; copy() uses the copy constructor, which copies
 * the superclass state and the color components into this instance's own Color.
 */
package app.attachment;

import com.badlogic.gdx.graphics.Color;

public final class GreenStyle extends VertexAttachment {

    public final Color color = new Color(0.38f, 0.94f, 0, 1);

    public GreenStyle(String name) {
        super(name);
    }

    @Override
    public final NamedItem copy() {
        return new GreenStyle(this);
    }

    public GreenStyle(GreenStyle other) {
        super(other);
        color.set(other.color);
    }
}
