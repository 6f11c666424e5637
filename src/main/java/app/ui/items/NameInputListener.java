/*
 * Receives text from the platform text input for a PropertyLine. The update is posted with
 * postRunnable because libGDX may call this listener off the rendering thread, and the label has
 * to be changed on that thread. Cancelling leaves the line unchanged.
 */
package app.ui.items;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class NameInputListener implements Input.TextInputListener {
    public final PropertyLine owner;

    public NameInputListener(PropertyLine owner) {
        this.owner = owner;
    }

    @Override
    public final void input(final String text) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                ((Label)owner.lineLayout.valueActor).setText(text);
                owner.value = text;
            }
        });
    }

    @Override
    public final void canceled() {
    }

}
