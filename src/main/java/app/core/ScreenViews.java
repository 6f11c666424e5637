package app.core;

import app.ui.widgets.ImageSliderActor;
import app.ui.widgets.LabelButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Actors of the lucky pack dialog (ui/dialog/lucky_pack_dialog.xml). The dialog looks them up and
 * fills these fields itself, so their names are not the layout's.
 */
public final class ScreenViews {
    public Label levelsLabel;
    public Label textLabel;
    public Label numLabel;
    public Label titleLabel;
    public Group contentGroup;
    public Group textGroup;
    public Group starGroup;
    public Image closeImage;
    public Image startImage;
    public Image stopImage;
    public Image arrowImage;
    public Image locationImage;
    public Image iconImage;
    public ImageButton closeButton;
    public LabelButton stateRef;
    public ImageSliderActor rewardRef;
}
