/*
 * Counter reward where type 0 adds count cross boosters and any other type extends unlimited life
 * by 60 minutes, ignoring count.
 */
package reward2;

import app.common.PreferencesHelper;

import app.game.PlayerDataStore;

import cn.lorrolix.match3.core.enums.BoosterType;

import reward.Reward;

 public final class CrossRewardItem extends CounterRewardItem {
    public final int type;

    public CrossRewardItem(Reward context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public final void applyReward() {
        switch (type) {
            case 0:
                // 添加
                PlayerDataStore.getInstance().addBooster(BoosterType.cross, count);
                break;
            // Remaining unlimited-life time is clamped to 0 and the hour is added on top, so 20
            // minutes left yields now plus 80 minutes.
            default:
                // 添加
                long rt = PlayerDataStore.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
                if (rt < 0) {
                    rt = 0;
                }
                long delta = 60 * 60 * 1000; // 60min,
                PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "unlimitedLifeExpireTime", System.currentTimeMillis() + rt + delta, true);
                break;
        }
    }


}
