/*
 * Plain holder of a shop view's actors: title and subtitle labels, eight groups, four images, an
 * AdButton, a close ImageButton, an action LabelButton and a SpineActor money box. Nothing here
 * assigns them, so each stays null until it is set.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.AdButton;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

public final class ShopLayout {
    public Label titleLabel;
    public Label subtitleLabel;
    public Group listGroup;
    public Group tabGroup;
    public Group coinGroup;
    public Group gemGroup;
    public Group bannerGroup;
    public Group rowGroup;
    public Group footerGroup;
    public Group hintGroup;
    public AdButton listButton;
    public Image bgImage;
    public Image iconImage;
    public Image badgeImage;
    public Image markImage;
    public ImageButton closeButton;
    public LabelButton actionButton;
    public SpineActor moneyBox;
}
