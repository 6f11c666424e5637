package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.common.PreferencesHelper;

public final class StorySelectListener extends ClickListener {
    public final StoryManager screen;
    public final StoryManager.Story item;

    public StorySelectListener(StoryManager screen, StoryManager.Story item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Steps are cleared and the overlay removed before the selection is stored and onFinish
        // runs.
        if (item.steps.size() > 0) {
            item.steps.clear();
        }
        Actor overlay = screen.overlayGroup;
        if (overlay != null) {
            overlay.remove();
        }
        // With no steps left, this records the story as the last step does (a first-time story
        // sets its flag, any other raises storySeq) and runs onFinish.
        screen.playNextStep(item);
    }
}
