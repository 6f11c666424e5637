/*
 * Gate button with required level 15 that turns active once the stored saving coins reach the
 * saving-coin purchase count; an equal amount already qualifies.
 */
package app.hud;

import app.game.DispatchHolder;
import app.game.PlayerDataStore;

import cn.lorrolix.entities.BuyCoinType;

public final class SavingCoinsButton extends LevelGateButton {

    public SavingCoinsButton() {
        super("new_savingCoins", 15, "btnSavingCoins");
    }

    @Override
    public final boolean checkUnlocked() {
        DispatchHolder.getInstance().getClass();
        return PlayerDataStore.getInstance().getSavingCoins() >= BuyCoinType.savingCoin.count;
    }
}
