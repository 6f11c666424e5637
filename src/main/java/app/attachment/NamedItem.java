/*
 * Base for named items: the main constructor rejects a null name, toString returns the name, and
 * the shown subclasses implement copy() through a copy constructor.
 */
package app.attachment;

public abstract class NamedItem {

    public final String name;

    public NamedItem(String name) {
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null.");
        }
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }

    /**
     * Returns a copy of this item.
     */
    public abstract NamedItem copy();

    /**
     * Takes other's name directly; a null other throws NullPointerException when its name is read.
     */
    public NamedItem(NamedItem other) {
        name = other.name;
    }
}
