/*
 * A runnable that gives the player three of one booster type only once, using a stored flag for
 * each booster code. It then updates the booster counts shown in the game.
 */
package app.result;

import cn.lorrolix.match3.core.enums.BoosterType;

import app.game.PlayerDataStore;

public final class BoosterGrantTask implements Runnable {
    public final LevelResultNavigator ownerState;
    public final BoosterType booster;

    public BoosterGrantTask(LevelResultNavigator ownerState, BoosterType booster) {
        this.ownerState = ownerState;
        this.booster = booster;
    }

    @Override
    public final void run() {
        PlayerDataStore store = PlayerDataStore.getInstance();
        // The flag key is "init_reward_" plus the booster code. Once it is true, running this
        // again adds nothing, but the display still refreshes.
        if (!store.getBoolean("init_reward_" + booster.code, false)) {
            store.addBooster(booster, 3);
            store.putBoolean("init_reward_" + booster.code, true);
        }
        // The refresh runs whether or not a grant happened, so the counts match storage either
        // way.
        ownerState.game.boosterView.refreshCounts();
    }
}
