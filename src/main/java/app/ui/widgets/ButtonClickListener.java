/*
 * Click listener for a LabelButton that returns at once while the owning button's disabled flag,
 * set through LabelButton.setDisabled, is true.
 */
package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ButtonClickListener extends ClickListener {

    public final LabelButton owner;

    public ButtonClickListener(LabelButton labelButton) {
        super();
        this.owner = labelButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (owner.disabled) {
            return;
        }

    }
}
