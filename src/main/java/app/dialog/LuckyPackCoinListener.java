/*
 * For each arriving coin, plays a coin sound and adds the amount listed at that coin's index to
 * the lottery dialog's bodyView.
 */
package app.dialog;

import app.common.SoundManager;
import app.effect.FlyEffect;
import java.util.ArrayList;
import java.util.List;

public final class LuckyPackCoinListener implements FlyEffect.Listener {
    public final LotteryDialog owner;
    public final List amounts;

    public LuckyPackCoinListener(LotteryDialog owner, ArrayList amounts) {
        this.owner = owner;
        this.amounts = amounts;
    }

    @Override
    public void onItemSelected(int coinIndex) {
        SoundManager.playSound("common/sound.coin");
        // coinIndex must be a valid index into amounts.
        Integer amount = (Integer) amounts.get(coinIndex);
        owner.bodyView.addCoins(amount);
    }
}
