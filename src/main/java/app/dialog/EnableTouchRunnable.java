/*
 * Charges the line's price, grants its booster count, releases the dialog's items and submits user
 * stats, in that order, before re-enabling the price button.
 */
package app.dialog;

import app.game.PlayerDataStore;
import app.game.UserSync;
import app.ui.widgets.AdButton;

import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Completes a booster purchase and enables the price button again.
 */
public final class EnableTouchRunnable implements Runnable {
    public final BuyBoosterDialog.BoosterOffer line;

    public EnableTouchRunnable(BuyBoosterDialog.BoosterOffer line) {
        this.line = line;
    }

    @Override
    public void run() {
        PlayerDataStore dataStore = PlayerDataStore.getInstance();
        BuyBoosterDialog.BoosterOffer l = line;
        // Coins are spent before the boosters are added; for example, the 5-pack removes price5
        // coins and adds five boosters.
        dataStore.spendCoins(l.price);
        PlayerDataStore.getInstance().addBooster(l.booster, l.count);
        l.owner.releaseItems();
        UserSync.submitUserStats();

        AdButton boosterPrice = (AdButton) l.lineUi.level;
        // Restored last, after the purchase has been recorded and synced.
        boosterPrice.setTouchable(Touchable.enabled);
    }
}
