/*
 * Plain holder of a result view's actors: seven labels, six groups, two images, and later, buy and
 * close LabelButtons. No code here assigns them, so readers see null until the view is bound.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;

public final class ResultLayout {
    public Label titleLabel;
    public Label descLabel;
    public Label countLabel;
    public Label priceLabel;
    public Label bonusLabel;
    public Label rewardLabel;
    public Label totalLabel;
    public Group rootGroup;
    public Group leftGroup;
    public Group rightGroup;
    public Group topGroup;
    public Group bottomGroup;
    public Group detailGroup;
    public Image coverImage;
    public Image iconImage;
    public LabelButton laterButton;
    public LabelButton buyButton;
    public LabelButton closeButton;
}
