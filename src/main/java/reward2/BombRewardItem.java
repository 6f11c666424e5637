/*
 * Counter reward that, when applied, adds count bomb boosters, count being the total summed by
 * addAmount.
 */
package reward2;

import app.game.PlayerDataStore;

import cn.lorrolix.match3.core.enums.BoosterType;

import reward.Reward;

 public final class BombRewardItem extends CounterRewardItem {

    public BombRewardItem(Reward context) {
        super(context);
    }

    @Override
    public final void applyReward() {
        // 添加
        PlayerDataStore.getInstance().addBooster(BoosterType.bomb, count);
    }

}
