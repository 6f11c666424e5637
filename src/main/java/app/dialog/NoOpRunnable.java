/*
 * A Runnable whose run does nothing, for places that need a callback.
 */
package app.dialog;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
