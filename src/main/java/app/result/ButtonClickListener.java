/*
 * A click listener that plays the button sound and runs the scoreboard's current click action, if
 * there is one.
 */
package app.result;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.common.SoundManager;

public final class ButtonClickListener extends ClickListener {
    public final Scoreboard scoreboard;

    public ButtonClickListener(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("common/sound.button.click");
        // The action is read on each click, so assigning a new one to the scoreboard later takes
        // effect without adding a new listener.
        Runnable action = scoreboard.clickAction;
        if (action != null) {
            action.run();
        }
    }
}
