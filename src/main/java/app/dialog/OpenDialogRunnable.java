/*
 * Opens the daily reward dialog for the given rewards on the panel's stage, and makes the panel's
 * reward button visible again once that dialog closes.
 */
package app.dialog;

import reward.RewardList;

public final class OpenDialogRunnable implements Runnable {
    public final RewardList rewards;
    public final RewardPanel panel;

    public OpenDialogRunnable(RewardPanel panel, RewardList rewards) {
        this.panel = panel;
        this.rewards = rewards;
    }

    @Override
    public final void run() {
        BaseDialog dialog = new DailyRewardDialog(this.rewards);
        dialog.showOn(panel.getStage(), 1);
        dialog.closeCallback = new Runnable() {
            @Override
            public void run() {
                panel.views.rewardButton.setVisible(true);
            }
        };
    }
}
