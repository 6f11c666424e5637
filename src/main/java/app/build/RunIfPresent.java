package app.build;

/**
 * Runs the wrapped action if there is one.
 */
public final class RunIfPresent implements Runnable {
    public final Runnable action;

    public RunIfPresent(Runnable action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // A null action makes this a no-op.
        if (action != null) {
            action.run();
        }
    }
}
