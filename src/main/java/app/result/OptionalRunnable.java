/*
 * A runnable that runs the wrapped action when it is present. A null action makes it do nothing.
 */
package app.result;


public final class OptionalRunnable implements Runnable {
    public final Runnable runnable;

    public OptionalRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        if (runnable != null) {
            runnable.run();
        }
    }
}
