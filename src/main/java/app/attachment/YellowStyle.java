/*
 * Named item, not a vertex attachment, carrying an opaque default color; the copy constructor
 * copies the name and the color components into a new Color.
 */
package app.attachment;

import com.badlogic.gdx.graphics.Color;

public final class YellowStyle extends NamedItem {

    public final Color color = new Color(0.9451f, 0.9451f, 0, 1);

    public YellowStyle(String name) {
        super(name);
    }

    @Override
    public final NamedItem copy() {
        return new YellowStyle(this);
    }

    public YellowStyle(YellowStyle other) {
        super(other);
        color.set(other.color);
    }
}
