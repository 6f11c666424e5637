/*
 * Click listener bound to one daily challenge entry; it plays the button sound and starts the
 * level at its stored index through DailyChallengeDialog.startLevel.
 */
package app.dialog;

import app.common.SoundManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class SelectItemClickListener extends ClickListener {

    public final DailyChallengeDialog screen;
    /**
     * Fixed at construction, so each entry needs its own listener instance.
     */
    public final int index;

    public SelectItemClickListener(DailyChallengeDialog screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("common/sound.button.click");
        DailyChallengeDialog.startLevel(this.screen, this.index);
    }

}
