/*
 * Plain holder of an item view's actors, among them a close ImageButton and an ImageSliderActor
 * money box; every field starts null until assigned.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.ImageSliderActor;

public final class ItemLayout {
    public Label titleLabel;
    public Label descLabel;
    public Label countLabel;
    public Group rootGroup;
    public Group detailGroup;
    public Image coverImage;
    public Image frameImage;
    public Image iconImage;
    public ImageButton closeButton;
    public ImageSliderActor moneyBox;
}
