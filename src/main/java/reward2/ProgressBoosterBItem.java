/*
 * Progress reward keyed by type. Type 0 saves to progressBoosterB and grants one cross booster
 * when complete; any other type saves to progressUnlimitedLife60Min and adds an hour of unlimited
 * life. loadProgress reads the matching key, so the two tracks never share progress.
 */
package reward2;

import app.common.PreferencesHelper;

import app.game.PlayerDataStore;

import cn.lorrolix.match3.core.enums.BoosterType;

import reward.Reward;

 public final class ProgressBoosterBItem extends ProgressRewardItem {
    public final int type;

    public ProgressBoosterBItem(Reward config, int type) {
        super(config);
        this.type = type;
    }

    @Override
    public final void applyReward() {
        switch (type) {
            case 0:
                // Completion wipes the saved count to 0 and drops any overshoot: 11 of a target of
                // 8 saves 0.
                if (this.isComplete()) {
                    PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "progressBoosterB", 0, true);
                    // 添加
                    PlayerDataStore.getInstance().addBooster(BoosterType.cross, 1);
                } else {
                    // Not yet complete: the current progress is stored so start can restore it.
                    PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "progressBoosterB", progress, true);
                }
                break;
            default:
                if (this.isComplete()) {
                    PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "progressUnlimitedLife60Min", 0, true);
                    // 添加
                    long rt = PlayerDataStore.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis();
                    // An expired timer counts as 0 left, so the hour starts now; otherwise it adds
                    // to what remains, e.g. 15 minutes left gives now plus 75.
                    if (rt < 0) {
                        rt = 0;
                    }
                    long delta = 60 * 60 * 1000; // 60min,
                    PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "unlimitedLifeExpireTime", System.currentTimeMillis() + rt + delta, true);
                } else {
                    PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "progressUnlimitedLife60Min", progress, true);
                }
                break;
        }
    }

    @Override
    public final int loadProgress() {
        switch (type) {
            case 0:
                return PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, "progressBoosterB");
            default:
                return PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, "progressUnlimitedLife60Min");
        }
    }

}
