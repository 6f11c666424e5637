/*
 * Adds an amount to the stored saving coins, caps the total at the savingCoin count, saves it and
 * refreshes the dialog's counter.
 */
package app.dialog;

import app.common.PreferencesHelper;
import app.game.PlayerDataStore;
import cn.lorrolix.entities.BuyCoinType;

public final class SaveCoinsRunnable implements Runnable {
    public final SavingCoinDialog dialog;
    public final Integer amount;

    public SaveCoinsRunnable(SavingCoinDialog dialog, Integer amount) {
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public void run() {
        PlayerDataStore dataStore = PlayerDataStore.getInstance();
        int currentSavings = dataStore.getSavingCoins();
        // amount is unboxed here, so a null amount throws NullPointerException.
        currentSavings += amount;
        int maxAmount = BuyCoinType.savingCoin.count;
        // Caps the total; for example, with a cap of 1000, savings of 900 plus 250 store 1000, not
        // 1150.
        if (currentSavings >= maxAmount) {
            currentSavings = maxAmount;
        }

        PreferencesHelper.putInt(dataStore.settings, "savingCoins", currentSavings, true);
        dialog.refreshCount();
    }
}
