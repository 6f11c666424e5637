/*
 * Fly-effect listener for the buy dialog. When an item at a given index lands, it plays the coin
 * sound and adds the Integer amount at that index of the list to the dialog's coin view.
 */
package app.dialog;

import app.common.SoundManager;
import app.effect.FlyEffect;
import app.ui.items.CoinItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemSelectListener implements FlyEffect.Listener {
    public final BuyDialog owner;
    public final List items;

    public ItemSelectListener(BuyDialog owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onItemSelected(int selectedIndex) {
        SoundManager.playSound("common/sound.coin");
        CoinItem coinItem = owner.bodyView;
        // With no coin view, the sound still plays but no coins are added.
        if (coinItem != null) {
            coinItem.addCoins((Integer)this.items.get(selectedIndex));
        }
    }
}
