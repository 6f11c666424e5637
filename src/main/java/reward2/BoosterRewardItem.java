/*
 * Counter reward whose effect depends on type: 0 adds count removeOne boosters, 1 adds count
 * coins, and any other value extends unlimited life by a fixed 30 minutes regardless of count.
 */
package reward2;

import app.common.PreferencesHelper;

import app.game.PlayerDataStore;

import cn.lorrolix.match3.core.enums.BoosterType;

import reward.Reward;

 public final class BoosterRewardItem extends CounterRewardItem {
    public final int type;

    public BoosterRewardItem(Reward context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public final void applyReward() {
        switch (type) {
            case 0:
                // 添加
                PlayerDataStore.getInstance().addBooster(BoosterType.removeOne, count);
                break;
            case 1:
                // 添加
                PlayerDataStore store = PlayerDataStore.getInstance();
                // Reads, adds and writes the stored coins, e.g. 120 coins and count 5 writes 125.
                PreferencesHelper.putInt(store.settings, "coins", store.getCoins() + count, true);
                break;
            default:
                // Time left is clamped to 0 once expired, so the extension stacks on what remains:
                // 10 minutes left gives now plus 40 minutes, an expiry 5 minutes ago gives now
                // plus 30.
                long rt = PlayerDataStore.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
                if (rt < 0) {
                    rt = 0;
                }
                long delta = 30 * 60 * 1000; // 30min,
                PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "unlimitedLifeExpireTime", System.currentTimeMillis() + rt + delta,true);
                break;
        }
    }

}
