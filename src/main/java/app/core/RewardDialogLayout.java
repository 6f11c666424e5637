/*
 * Plain holder of a reward dialog's actors, including a GameProgressBar, a SpineActor and a
 * LabelButton alongside the title, close and info buttons, groups and images; every field starts
 * null.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.GameProgressBar;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

public final class RewardDialogLayout {
    public Label titleLabel;
    public ImageButton closeButton;
    public Group rootGroup;
    public Group headerGroup;
    public Group bodyGroup;
    public Group footerGroup;
    public Image coverImage;
    public Image iconImage;
    public ImageButton infoButton;
    public GameProgressBar itemRef;
    public SpineActor moneyRef;
    public LabelButton buyRef;
}
