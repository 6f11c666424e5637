/*
 * Runs the wrapped runnable if one was given and does nothing for null, so optional callbacks can
 * be scheduled directly.
 */
package app.dialog;

public final class NullSafeRunnable implements Runnable {
    public final Runnable delegate;

    public NullSafeRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        if (delegate != null) {
            delegate.run();
        }
    }
}
