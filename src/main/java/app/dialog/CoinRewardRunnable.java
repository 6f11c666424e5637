/*
 * Credits one batch of saved coins when run. The batch is added to the panel's body view and
 * subtracted from the stored saving balance. The bar and label are then redrawn from the value
 * read back from the store. The runnable built with index 9 also schedules the wrap-up that resets
 * the panel and allows closing again.
 */
package app.dialog;

import app.common.PreferencesHelper;
import app.common.SoundManager;
import app.game.PlayerDataStore;
import app.game.UserSync;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class CoinRewardRunnable implements Runnable {
    public final int index;
    public final SavingCoinPanel panel;
    public final int coinCount;

    public CoinRewardRunnable(SavingCoinPanel panel, int coinCount, int index) {
        this.panel = panel;
        this.coinCount = coinCount;
        this.index = index;
    }

    @Override
    public final void run() {
        final SavingCoinPanel panel = this.panel;
        int count = this.coinCount;
        SoundManager.playSound("common/sound.coin");
        panel.bodyView.addCoins(count);
        // Locking on the panel stops the read, subtract and write of savingCoins from interleaving
        // with other runs that lock the same panel.
        synchronized (panel) {
            PlayerDataStore store = PlayerDataStore.getInstance();
            int remaining = store.getSavingCoins() - count;
            // The result is clamped at zero: stored 50 with count 20 leaves 30, and stored 10 with
            // count 20 leaves 0.
            int savingCoins = remaining < 0 ? 0 : remaining;
            PreferencesHelper.putInt(store.settings, "savingCoins", savingCoins, true);
            int current = PlayerDataStore.getInstance().getSavingCoins();
            panel.views.savingBar.setValue(current);
            panel.views.savingLabel.setText(current);
        }
        // Only index 9 finishes the collection, 0.5 seconds later: it clears pendingCoins,
        // refreshes, submits stats, hides the collect button and clears collecting.
        if (index == 9) {
            panel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    panel.pendingCoins = 0;
                    panel.refreshSaving();
                    panel.updateState();
                    UserSync.submitUserStats();
                    panel.views.collectButton.setVisible(false);
                    panel.collecting = false;
                    panel.closeable = true;
                }
            })));
        }
    }
}
