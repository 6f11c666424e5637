/*
 * Plain holder of a purchase view's actors: five labels, a buy button, two groups, two images, an
 * ImageSliderActor and a SpineActor, all starting null.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.ImageSliderActor;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

public final class PurchaseLayout {
    public Label titleLabel;
    public Label descLabel;
    public Label countLabel;
    public Label priceLabel;
    public Label bonusLabel;
    public LabelButton buyButton;
    public Group rootGroup;
    public Group detailGroup;
    public Image coverImage;
    public Image iconImage;
    public ImageSliderActor moneyBox;
    public SpineActor itemBox;
}
