/*
 * Reward item that tracks progress toward a target, shows it as progress/target with a bar, and on
 * collection either flies straight to the destination or first plays a completion animation. start
 * must run before use, since it loads the saved progress and sets the target. Subclasses supply
 * loadProgress and applyReward, which saves or resets progress.
 */
package reward2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;


import app.common.ActorFactory;

import app.ui.widgets.GameProgressBar;

import reward.Reward;

public class ProgressRewardItem extends RewardProgressItem {
    public ProgressRewardItem(Reward context) {
        super(context);
    }

    public int progress = 0;


    @Override
    public final void collectTo(Vector2 pos, Runnable callback) {
        // Completion is read before applyReward runs, and the reward is applied at once, before
        // any animation.
        boolean isComplete = isComplete();
        applyReward();
        if (isComplete) {
            final ProgressCompleteRunnable r = new ProgressCompleteRunnable(this, pos, callback);
            ActorFactory.addActorToGroup("common/progressActive", null, "explode", this.getWidth() / 2, this.getHeight() / 2, this, null);
            ((Image) views.buyButton).setVisible(false);
            ((GameProgressBar) views.closeButton).setVisible(false);
            ((Label) views.numLabel).setVisible(false);
            // Timeline before the flight: 1 s wait, 0.2 s growth to double size, 0.2 s hold, 0.2 s
            // shrink back, 2 s wait, so flyTo starts about 3.6 s after collection.
            this.addAction(Actions.sequence(Actions.delay(1), Actions.scaleTo(2f, 2f, 0.2f, Interpolation.pow2Out), Actions.delay(0.2f),
                    Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow2In),
                    Actions.delay(2f),
                    Actions.run(r)));
        } else {
            flyTo(pos, callback);
        }

    }

    @Override
    public final void addAmount(int amount) {
        this.progress += amount;
        refreshLabel();
    }

    /**
     * Reaching or passing the target counts; before start sets target, 0 >= 0 also counts.
     */
    public final boolean isComplete() {
        return progress >= target;
    }

    public final void refreshLabel() {
        ((Label) views.numLabel).setText(progress + "/" + target);
        ((GameProgressBar) views.closeButton).setVisible(true);
        ((GameProgressBar) views.closeButton).setProgress(progress);
    }

    public int target = 0;

    @Override
    public final void start() {
        progress = loadProgress();
        // The bar's maximum is set before refreshLabel so setProgress is measured against the same
        // target the label shows.
        target = context.type.progressTotal;
        ((GameProgressBar) views.closeButton).maxValue = target;
        refreshLabel();
    }

    /**
     * Subclasses override this to read their saved progress.
     */
    public int loadProgress() {
        throw null;
    }
}
