/*
 * Wraps an optional callback so it can be passed wherever a Runnable is needed; a null callback
 * makes run do nothing.
 */
package app.board.hint;


public final class CallbackRunner
        implements Runnable {

    public final Runnable callback;

    public CallbackRunner(Runnable callback) {
        this.callback = callback;
    }

    public final void run() {
        Runnable runnable = callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
