/*
 * Gives a LabelButton press feedback and is added by its constructor. On touch down with no
 * pressed drawable, it copies the image and label colors into the button's savedImageColor and
 * savedLabelColor fields and darkens both. On touch up it puts those copies back. When a pressed
 * drawable is present, it swaps drawables instead. The saved colors live on the button, so the
 * restore in touchUp depends on touchDown having run first for the same press.
 */
package app.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class ButtonTouchListener extends InputListener {

    public final LabelButton owner;
    public final Drawable pressedDrawable;
    public final Drawable normalDrawable;

    public ButtonTouchListener(LabelButton labelButton, BaseDrawable normalDrawable) {
        this.owner = labelButton;
        this.pressedDrawable = null;
        this.normalDrawable = normalDrawable;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Drawable pressedDrawable = this.pressedDrawable;
        LabelButton owner = this.owner;
        if (pressedDrawable != null) {
            owner.image.setDrawable(pressedDrawable);
        } else {
            owner.savedImageColor.set(owner.image.getColor());
            owner.savedLabelColor.set(owner.label.getColor());
            // Multiplying every channel by LIGHT_GRAY darkens the tint in place; the copies taken
            // just above are what touchUp restores.
            owner.image.getColor().mul(Color.LIGHT_GRAY);
            owner.label.getColor().mul(Color.LIGHT_GRAY);
        }
        // Returning true makes scene2d send the matching touchUp to this listener, which is what
        // undoes the tint.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Drawable pressedDrawable = this.pressedDrawable;
        LabelButton owner = this.owner;
        if (pressedDrawable != null) {
            owner.image.setDrawable(normalDrawable);
        } else {
            owner.image.setColor(owner.savedImageColor);
            owner.label.getColor().set(owner.savedLabelColor);
            super.touchUp(event, x, y, pointer, button);
        }
    }

}
