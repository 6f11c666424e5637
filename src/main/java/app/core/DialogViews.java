/*
 * Binds named children of a scene2d layout into six typed slots: a label, an image and four
 * generic actors. The constructor's variant picks which set of child names is read. After
 * bindActors fills the slots, it copies them into a second set of public fields, so dialog code
 * can read the same actors under either name. bindActors must run before any slot is read, since
 * every actor field starts null.
 */
package app.core;

import app.ui.widgets.GameProgressBar;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class DialogViews {

    public Label label;

    public Image image;

    public Actor firstActor;

    public Actor secondActor;

    public Actor thirdActor;

    public Actor fourthActor;

    /**
     * Selects the layout in bindActors. Values 0 to 4 each have their own child names, and any
     * other value, negative ones included, takes the default branch.
     */
    public final int variant;

    public DialogViews(int i) {
        this.variant = i;
    }

    // Looks up the child actors of a layout; which ones depends on the variant.
    public void bindActors(Group group) {
        // Each findActor result is cast to the type the layout should hold there. A child of
        // another type throws ClassCastException here, while a missing name leaves the slot null.
        // Slot meaning shifts by variant: fourthActor is a LabelButton in 0, 2, 3 and the default
        // branch, but an Image in 1 and a SpineActor in 4.
        switch (this.variant) {
            case 0:
                this.label = (Label) group.findActor("descLabel");
                this.firstActor = (Label) group.findActor("titleLabel");
                this.secondActor = (Group) group.findActor("helpGroup");
                this.image = (Image) group.findActor("img");
                this.thirdActor = (ImageButton) group.findActor("close");
                this.fourthActor = (LabelButton) group.findActor("confirm");
                break;
            case 1:
                this.label = (Label) group.findActor("textLabel");
                this.image = (Image) group.findActor("bg");
                this.firstActor = (Image) group.findActor("directDown");
                this.secondActor = (Image) group.findActor("directLeft");
                this.thirdActor = (Image) group.findActor("directRight");
                this.fourthActor = (Image) group.findActor("directUp");
                break;
            case 2:
                this.label = (Label) group.findActor("numLabel");
                this.image = (Image) group.findActor("coin");
                this.thirdActor = (ImageButton) group.findActor("close");
                this.firstActor = (ImageButton) group.findActor("decr");
                this.secondActor = (ImageButton) group.findActor("incr");
                this.fourthActor = (LabelButton) group.findActor("buy");
                break;
            case 3:
                this.label = (Label) group.findActor("textLabel");
                this.firstActor = (Label) group.findActor("msgLabel");
                this.secondActor = (Group) group.findActor("msgGroup");
                this.thirdActor = (Group) group.findActor("textGroup");
                this.image = (Image) group.findActor("close");
                this.fourthActor = (LabelButton) group.findActor("submit");
                break;
            case 4:
                this.label = (Label) group.findActor("numLabel");
                this.secondActor = (Group) group.findActor("progressGroup");
                this.firstActor = (Group) group.findActor("roleGroup");
                this.image = (Image) group.findActor("img");
                this.thirdActor = (GameProgressBar) group.findActor("progressBar");
                this.fourthActor = (SpineActor) group.findActor("role");
                break;
            default:
                this.label = (Label) group.findActor("rewardLabel");
                this.image = (Image) group.findActor("facebook");
                this.firstActor = (Image) group.findActor("google");
                this.thirdActor = (ImageButton) group.findActor("close");
                this.fourthActor = (LabelButton) group.findActor("facebookLogin");
                this.secondActor = (LabelButton) group.findActor("googleLogin");
                break;
        }
        // The names the dialogs read the slots under.
        first = firstActor;
        second = secondActor;
        third = thirdActor;
        fourth = fourthActor;
        // button and confirmButton both take fourthActor, so in variants 1 and 4 they hold an
        // Image or a SpineActor rather than a LabelButton.
        button = fourthActor;
        confirmButton = fourthActor;
        icon = image;
    }

    public Actor first;

    public Actor second;

    public Actor third;

    public Actor fourth;

    /** The "submit" button of variant 3, also read as confirmButton. */
    public Actor button;

    public Actor confirmButton;

    public Image icon;
}
