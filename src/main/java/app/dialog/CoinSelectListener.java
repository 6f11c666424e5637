/*
 * When a fly effect reports a selected item, plays the coin sound and adds the coin amount stored
 * at that index of the list to the redeem dialog's body view.
 */
package app.dialog;

import app.common.SoundManager;
import app.effect.FlyEffect;
import java.util.ArrayList;
import java.util.List;

public final class CoinSelectListener implements FlyEffect.Listener {
  public final RedeemCodeDialog screen;

  public final List<Integer> coins;

  public CoinSelectListener(RedeemCodeDialog screen, ArrayList<Integer> arrayList) {
    this.screen = screen;
    this.coins = arrayList;
  }

  @Override
  public final void onItemSelected(int selectedIndex) {
    SoundManager.playSound("common/sound.coin");
    // The index must lie within the list, or get throws IndexOutOfBoundsException.
    this.screen.bodyView.addCoins((Integer)this.coins.get(selectedIndex));
  }
}
