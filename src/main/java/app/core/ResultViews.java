/*
 * Holds the widgets of a result dialog in public fields and exposes five of them a second time
 * through getter and setter pairs under other names. Each pair reads and writes the same field as
 * its public twin, so a value set under either name is seen under both.
 */
package app.core;

import app.ui.widgets.LabelButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ResultViews {

    public Label titleLabel;

    public Label textLabel;

    public Group contentGroup;

    public Group messageGroup;

    public Image coinImage;

    public Image iconImage;

    public Image backgroundImage;

    public ImageButton closeButton;

    public LabelButton confirmButton;

    // The names the event-level dialog uses for these slots.

    public Label getMessageLabel() {
        return textLabel;
    }

    public void setMessageLabel(Label messageLabel) {
        this.textLabel = messageLabel;
    }

    /**
     * The button group is stored in messageGroup. The top, middle and bottom icons map, in that
     * order, onto coinImage, iconImage and backgroundImage.
     */
    public Group getButtonGroup() {
        return messageGroup;
    }

    public void setButtonGroup(Group buttonGroup) {
        this.messageGroup = buttonGroup;
    }

    public Image getTopIcon() {
        return coinImage;
    }

    public void setTopIcon(Image topIcon) {
        this.coinImage = topIcon;
    }

    public Image getMiddleIcon() {
        return iconImage;
    }

    public void setMiddleIcon(Image middleIcon) {
        this.iconImage = middleIcon;
    }

    public Image getBottomIcon() {
        return backgroundImage;
    }

    public void setBottomIcon(Image bottomIcon) {
        this.backgroundImage = bottomIcon;
    }
}
