/*
 * Reward item whose amount is a running total shown as "+count"; subclasses spend count in
 * applyReward.
 */
package reward2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.GameProgressBar;

import reward.Reward;

public class CounterRewardItem extends RewardProgressItem {
    public CounterRewardItem(Reward context) {
        super(context);
    }

    public int count = 0;

    /**
     * Accumulates, e.g. addAmount(2) then addAmount(3) shows +5.
     */
    @Override
    public final void addAmount(int amount) {
        this.count+= amount;
        ((Label) views.numLabel).setText("+" + count);
    }

    /**
     * Clears the label and hides the progress bar, which counters do not use.
     */
    @Override
    public final void start() {
        ((Label) views.numLabel).setText("");
        ((GameProgressBar) views.closeButton).setVisible(false);
    }

}
