/*
 * Adapts a Runnable to a click: each click runs the action, and a null action makes clicks do
 * nothing.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class RunnableClickListener extends ClickListener {
    public final Runnable action;

    public RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (action != null) action.run();
    }
}
