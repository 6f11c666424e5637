/*
 * A runnable that opens the level through the navigator. Unlike RewardCloseTask, it leaves the
 * music playing.
 */
package app.result;

public final class RewardScreenTask implements Runnable {
    public final LevelResultNavigator navigator;

    public RewardScreenTask(LevelResultNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void run() {
        LevelResultNavigator.openLevel(navigator);
    }
}
