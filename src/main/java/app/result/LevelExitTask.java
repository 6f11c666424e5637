/*
 * Part of leaving a level: the container updates its visible drops before the exit callback runs.
 * A null callback is skipped.
 */
package app.result;


/**
 * Exit level: update visible drops and invoke onExit callback.
 */
public final class LevelExitTask implements Runnable {
    public final GameContainer container;
    public final Runnable onExit;

    public LevelExitTask(GameContainer container, Runnable onExit) {
        this.container = container;
        this.onExit = onExit;
    }

    @Override
    public final void run() {
        container.updateVisibleDrops();
        if (onExit != null) {
            onExit.run();
        }
    }
}
