package app.dialog;

import app.game.CountdownManager;

/**
 * Daily challenge reward once two levels are done: the small pack opens in the reward chest on
 * the dialog's stage. When the chest closes, the arrow walks on to level 3 (FlyToLevelRunnable).
 */
public final class RewardPopupHelper2 implements Runnable {
    public final DailyChallengeDialog dialog;

    public RewardPopupHelper2(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        RewardDialog rewardDialog = new RewardDialog();
        rewardDialog.show(dialog.getStage(), 1);
        rewardDialog.setRewards(CountdownManager.getInstance().smallPack.rewards);
        rewardDialog.closeCallback = new FlyToLevelRunnable(dialog);
    }
}
