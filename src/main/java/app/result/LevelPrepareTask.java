/*
 * A runnable that updates the visible drops, hands a completion callback to the board state, and
 * then ends the turn.
 */
package app.result;


public final class LevelPrepareTask implements Runnable {
    public final GameContainer container;
    public final Runnable onComplete;

    public LevelPrepareTask(GameContainer container, Runnable onComplete) {
        this.container = container;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        container.updateVisibleDrops();
        // The callback is assigned before finishTurn, so it is already on the board when the turn
        // finishes.
        container.gameState.onComplete = onComplete;
        container.finishTurn();
    }
}
