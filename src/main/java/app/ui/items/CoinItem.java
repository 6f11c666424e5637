/*
 * Item that shows the player's coin balance. When the item is enabled, a click opens the buy
 * dialog, with the item's onClose as the dialog's close callback. addCoins adds to the stored
 * balance and redraws the label.
 */
package app.ui.items;

import com.badlogic.gdx.Preferences;

import app.common.GroupCopier;
import app.common.PreferencesHelper;
import app.common.SoundManager;
import app.dialog.BuyDialog;
import app.dialog.BaseDialog;
import app.game.PlayerDataStore;

public final class CoinItem extends ItemBase {
    public CoinItem(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromClass(this, "myCoinItem");
    }

    @Override
    public final void refresh() {
        count = PlayerDataStore.getInstance().getCoins();
        numLabel.setText("" + count);
    }

    @Override
    public final void onActivate() {
        SoundManager.playSound("common/sound.panel.in");
        BaseDialog dialog = new BuyDialog(true);
        dialog.show(getStage(), 1);
        dialog.setCloseCallback(onClose);
    }

    public final void addCoins(int amount) {
        PlayerDataStore manager = PlayerDataStore.getInstance();
        // amount may be negative to subtract. The sum is written as it is to the "coins" setting,
        // and refresh then reads the balance back through getCoins.
        int newCoins = manager.getCoins() + amount;
        Preferences preferences = manager.settings;
        PreferencesHelper.putInt(preferences, "coins", newCoins, true);
        refresh();
    }

}
