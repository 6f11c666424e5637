/*
 * Holds the actor references of an item dialog as public fields, including a SpineActor money box.
 * The countLabel accessors read and write counterLabel itself, so both names always point at the
 * same label.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

public final class ItemDialogLayout {
    public Label titleLabel;
    public Label counterLabel;
    public Label descLabel;
    public Group rootGroup;
    public Image coverImage;
    public Image frameImage;
    public Image iconImage;
    public Image markImage;
    public Image stripeImage;
    public LabelButton confirmButton;
    public SpineActor moneyBox;

    // The name the supply dialog uses for counterLabel.

    public Label getCountLabel() {
        return counterLabel;
    }

    public void setCountLabel(Label countLabel) {
        this.counterLabel = countLabel;
    }
}
