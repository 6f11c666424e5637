/*
 * The music stops before openLevel, so the next level does not start while the old track is still
 * playing.
 */
package app.result;

import app.common.SoundManager;

/** Stops the music, then opens the level. */
public final class RewardCloseTask implements Runnable {
    public final LevelResultNavigator navigator;

    public RewardCloseTask(LevelResultNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void run() {
        SoundManager.stopMusic();
        LevelResultNavigator.openLevel(navigator);
    }
}
