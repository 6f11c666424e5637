package app.dialog;

import app.game.CountdownManager;

/**
 * Daily challenge reward once all five levels are done: the large pack opens in the reward chest
 * on the dialog's stage. When the chest closes, the challenge shows its finished state
 * (DailyChallengeRefreshRunnable).
 */
public final class RewardPopupHelper3 implements Runnable {
    public final DailyChallengeDialog dialog;

    public RewardPopupHelper3(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        RewardDialog rewardDialog = new RewardDialog();
        rewardDialog.show(dialog.getStage(), 1);
        rewardDialog.setRewards(CountdownManager.getInstance().largePack.rewards);
        rewardDialog.closeCallback = new DailyChallengeRefreshRunnable(dialog);
    }
}
