/*
 * Looks up the child named contentGroup in a scene2d group and keeps it; both branches of the kind
 * switch read the same names, so kind does not change the result.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class ContentHolder {
    public final int kind;
    public Group contentGroup;

    public ContentHolder(int i) {
        this.kind = i;
    }

    /**
     * contentGroup becomes null when no child has that name.
     */
    public final void bindContent(Group group) {
        switch (this.kind) {
            case 0: {
                this.contentGroup = (Group) group.findActor("contentGroup");
                ImageButton closeButton = (ImageButton) group.findActor("close");
                return;
            }
            default: {
                this.contentGroup = (Group) group.findActor("contentGroup");
                ImageButton closeButton = (ImageButton) group.findActor("close");
                return;
            }
        }
    }
}
