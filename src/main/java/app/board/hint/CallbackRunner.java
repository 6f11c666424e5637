package app.board.hint;

import game.match.rule.MatchStepRunnable;

/**
 * Runs the wrapped callback if there is one; a null callback does nothing.
 */
public final class CallbackRunner
        implements Runnable {

    public final Runnable callback;

    public CallbackRunner(MatchStepRunnable callback) {
        this.callback = callback;
    }

    public final void run() {
        Runnable runnable = callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
