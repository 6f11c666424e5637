/*
 * Click listener that fades the StoryManager's overlay group to transparent over 0.1 seconds, runs
 * the optional callback, then removes the group from its parent.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class FadeOutClickListener extends ClickListener {
    public final StoryManager screen;
    public final Runnable onComplete;

    public FadeOutClickListener(StoryManager screen, Runnable onComplete) {
        this.screen = screen;
        this.onComplete = onComplete;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // The actions run in sequence, so onComplete fires only after the fade ends and while the
        // overlay is still attached; removal comes last.
        screen.overlayGroup.addAction(Actions.sequence(
                Actions.alpha(0f, 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                        // A null callback skips only this step; the fade and removal still happen.
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                }),
                Actions.removeActor()
        ));
    }
}
