/*
 * Collects the widgets of a popup as public fields with no binding logic: two labels, three
 * groups, four images, a close button, an accept button and a Spine actor. Each field stays null
 * until it is set from outside.
 */
package app.core;

import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class PopupViews {
    public Label rewardLabel;

    public Label numberLabel;

    public Group contentGroup;

    public Group messageGroup;

    public Group buttonGroup;

    public Image backgroundImage;

    public Image loadingIcon;

    public Image rewardIcon;

    public Image coinIcon;

    public ImageButton closeButton;

    public LabelButton acceptButton;

    public SpineActor spineActor;

}
