/*
 * For each arriving coin, plays a coin sound and adds the amount stored for that coin's index to
 * the progress item.
 */
package app.dialog;

import app.common.SoundManager;
import app.effect.FlyEffect;
import java.util.ArrayList;
import java.util.List;
import reward2.RewardProgressItem;

public final class CoinPurchaseListener implements FlyEffect.Listener {
    public final RewardProgressItem coinTarget;
    public final List amounts;

    public CoinPurchaseListener(RewardProgressItem coinTarget, ArrayList amounts) {
        this.coinTarget = coinTarget;
        this.amounts = amounts;
    }

    @Override
    public void onItemSelected(int coinIndex) {
        SoundManager.playSound("common/sound.coin");
        // coinIndex must lie within amounts; the list is read by index, so an index past its end
        // throws IndexOutOfBoundsException.
        Integer amount = (Integer) amounts.get(coinIndex);
        coinTarget.addAmount(amount);
    }
}
