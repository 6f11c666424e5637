/*
 * Plays the button click sound, then swaps a lottery item's display by hiding its off group and
 * showing its on group.
 */
package app.dialog;

import app.common.SoundManager;

public final class SwitchPanelsWithSoundTask implements Runnable {
    public final LotteryDialog.LotteryItem holder;

    public SwitchPanelsWithSoundTask(LotteryDialog.LotteryItem holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        SoundManager.playSound("common/sound.button.click");
        this.holder.offGroup.setVisible(false);
        this.holder.onGroup.setVisible(true);
    }
}
