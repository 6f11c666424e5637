/*
 * Plain holder of a dialog's scene2d actors: a title and a count label, a root group, four images
 * and seven LabelButtons. Nothing here assigns the fields, so each stays null until it is set.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;

public final class BonusDialogLayout {
    public Label titleLabel;
    public LabelButton closeButton;
    public Group rootGroup;
    public Image coverImage;
    public Image iconImage;
    public Image badgeImage;
    public Image rewardImage;
    public Label countLabel;
    public LabelButton yesButton;
    public LabelButton noButton;
    public LabelButton okButton;
    public LabelButton buyButton;
    public LabelButton laterButton;
    public LabelButton confirmButton;
}
