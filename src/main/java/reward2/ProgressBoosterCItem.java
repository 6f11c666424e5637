/*
 * Single-track progress reward keyed by progressBoosterC: completion resets the saved progress to
 * 0 and grants one bomb booster, otherwise the current progress is saved; loadProgress reads that
 * key back.
 */
package reward2;

import app.common.PreferencesHelper;

import app.game.PlayerDataStore;

import cn.lorrolix.match3.core.enums.BoosterType;

import reward.Reward;

 public final class ProgressBoosterCItem extends ProgressRewardItem {

    public ProgressBoosterCItem(Reward context) {
        super(context);
    }

    @Override
    public final void applyReward() {
        // Overshoot is dropped: progress 7 of a target of 5 still saves 0.
        if (this.isComplete()) {
            PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "progressBoosterC", 0, true);
            // 添加
            PlayerDataStore.getInstance().addBooster(BoosterType.bomb, 1);
        } else {
            PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "progressBoosterC", progress, true);
        }
    }

    @Override
    public final int loadProgress() {
        return PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, "progressBoosterC");
    }

}
