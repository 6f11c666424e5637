/*
 * Click listener for a PropertyLine that opens the platform text input. The dialog uses the line's
 * key as its title and is prefilled with the current value. NameInputListener applies the entered
 * text.
 */
package app.ui.items;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class InputClickListener extends ClickListener {
    public final PropertyLine owner;

    public InputClickListener(PropertyLine owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        PropertyLine owner = this.owner;
        NameInputListener runnable = new NameInputListener(owner);
        String value = owner.value;
        Gdx.input.getTextInput(runnable, owner.key, value, "");
        super.clicked(event, x, y);
    }

}
