package app.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ItemClickListener extends ClickListener {
    public final GuideManager owner;
    public final GuideManager.GuideSequence entry;

    public ItemClickListener(GuideManager guideManager, GuideManager.GuideSequence sequence) {
        this.owner = guideManager;
        this.entry = sequence;
    }

    /**
     * Ends the guide sequence: skips the remaining steps, frees the running key and removes the
     * mask layer if one exists. It then saves progress and runs onFinish.
     */
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        GuideManager.GuideSequence sequence = entry;

        if (sequence.steps.size() > 0) {
            sequence.setIndex(sequence.steps.size());
        }
        owner.setCurrentGuideKey(null);

        if (owner.maskLayer != null) {
            owner.maskLayer.remove();
        }

        GuideManager.updateSequenceProgress(sequence);
        if (sequence.onFinish != null) {
            sequence.onFinish.run();
        }
    }
}
