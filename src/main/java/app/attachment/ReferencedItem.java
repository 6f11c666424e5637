/*
 * Named item holding an optional referent; copy() goes through the copy constructor, so the copy
 * shares the same referent object rather than duplicating it.
 */
package app.attachment;

import com.badlogic.gdx.utils.Null;

import skeletondata.ReferenceHolder;

public final class ReferencedItem extends NamedItem {

    @Null
    public final ReferenceHolder referent;

    @Override
    public final NamedItem copy() {
        return new ReferencedItem(this);
    }

    public ReferencedItem(ReferencedItem other) {
        super(other);
        referent = other.referent;
    }
}
