/*
 * Part of a callback chain: the board's bonus flag is cleared first, so the next callback already
 * sees it off.
 */
package app.result;

/**
 * Reset bonus flag, invoke next callback.
 */
public final class ResetFlagTask implements Runnable {
    public final GameContainer container;
    public final Runnable next;

    public ResetFlagTask(GameContainer container, Runnable next) {
        this.container = container;
        this.next = next;
    }

    @Override
    public final void run() {
        container.gameState.bonusActive = false;
        if (next != null) {
            next.run();
        }
    }
}
