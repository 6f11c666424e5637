package app.core;

import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Binds a booster layout, chosen by kind, into loosely typed slots named after the in-game booster
 * button (kind 0, template "boosterItem"). Kind 1 binds the reward chest dialog
 * (ui/dialog/common_reward_dialog.xml) into the same slots, so callers cast by kind.
 */
public final class BoosterBinder {

    public final int kind;

    public Object highlightImage;

    public Object openGroup;

    public Object boosterImage;

    public Object unlimitedImage;

    public Object boosterAddImage;

    public Object numGroup;

    public Object numLabel;

    public Object boosterLockedButton;

    public Object boosterSelectedImage;

    public Object actionGroup;

    public BoosterBinder(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 binds a booster button; any other kind binds the reward chest dialog: the chest,
     * its open and ok buttons, the title, the group the rewards fly in and the buttons' group. A
     * missing name leaves its slot null.
     */
    public final void bindActors(Group group) {
        switch (this.kind) {
            case 0:
                this.highlightImage = (Image) group.findActor("highlightImage");
                this.openGroup = (Group) group.findActor("openGroup");
                this.boosterImage = (ImageButton) group.findActor("boosterImage");
                this.unlimitedImage = (Image) group.findActor("unlimitedImage");
                this.boosterAddImage = (Image) group.findActor("boosterAddImage");
                this.numGroup = (Group) group.findActor("numGroup");
                this.numLabel = (Label) group.findActor("numLabel");
                this.boosterLockedButton = (ImageButton) group.findActor("boosterLockedButton");
                break;
            default:
                this.boosterLockedButton = (SpineActor) group.findActor("chest");
                this.boosterImage = (LabelButton) group.findActor("open");
                this.unlimitedImage = (LabelButton) group.findActor("ok");
                this.numLabel = (Label) group.findActor("titleLabel");
                this.boosterSelectedImage = (Group) group.findActor("titleGroup");
                this.openGroup = (Group) group.findActor("openGroup");
                this.numGroup = (Group) group.findActor("flyGroup");
                this.actionGroup = (Group) group.findActor("actionGroup");
                break;
        }
    }
}
