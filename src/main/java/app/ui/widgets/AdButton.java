package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

/**
 * A LabelButton with an icon drawn over the image; the layout places and sizes the icon.
 */
public class AdButton extends LabelButton {

    public final Image icon;

    public AdButton(BaseDrawable drawable, Drawable iconDrawable, FntLabel label) {
        super(drawable, label);
        icon = new Image(iconDrawable);
        icon.setTouchable(Touchable.disabled);
        addActorBefore(label, icon);
    }
}
