/*
 * A runnable that commits a room build step and then updates the coin and star counters. It also
 * sends the player's stats for syncing.
 */
package app.build;

import app.game.PlayerDataStore;
import app.game.UserSync;

public final class LevelStartTask implements Runnable {
    public final RoomBuildView owner;
    public final BuildStateReminder level;
    public final int levelIndex;

    public LevelStartTask(RoomBuildView owner, BuildStateReminder level, int levelIndex) {
        this.owner = owner;
        this.level = level;
        this.levelIndex = levelIndex;
    }

    @Override
    public final void run() {
        owner.inputEnabled = true;
        RoomBuildView.finishBuild(owner, level);
        // levelIndex is passed to spendCoins after finishBuild, and the counters are refreshed
        // only after that, so they show the balance after spending. The stats are sent last.
        PlayerDataStore.getInstance().spendCoins(levelIndex);
        owner.coinCounter.refresh();
        owner.starCounter.refresh();
        UserSync.submitUserStats();
    }
}
