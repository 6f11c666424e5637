package app.core;

import app.ui.widgets.LabelButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Binds one of two layouts, chosen by kind, into loosely typed slots, so callers cast by kind.
 */
public final class ComponentBuilder {

    public final int kind;

    public Object label;

    public Object providerA;

    public Object providerB;

    public Object providerC;

    public Object providerD;

    public Object providerE;

    public ComponentBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 1 binds the typed confirmation of the delete-account dialog (step 2): the input label
     * and the group that opens the text input, cancel in providerD, delete in providerE. Any other
     * kind binds a section row ("sectionItem"): level range, section number, open mark, stars and
     * the selection mark. A missing name leaves its slot null.
     */
    public final void bindActors(Group group) {
        switch (this.kind) {
            case 1:
                this.label = (Label) group.findActor("inputLabel");
                this.providerB = (Group) group.findActor("inputGroup");
                this.providerD = (LabelButton) group.findActor("cancel");
                this.providerE = (LabelButton) group.findActor("delete");
                break;
            default:
                this.providerA = (Label) group.findActor("rangeLabel");
                this.providerB = (Label) group.findActor("numLabel");
                this.providerC = (Image) group.findActor("openImg");
                this.providerD = (Label) group.findActor("starLabel");
                this.providerE = (Image) group.findActor("selected");
                break;
        }
    }
}
