/*
 * Runs the wrapped task when it runs; a null task makes running it do nothing.
 */
package app.match3;

import app.result.GameContainer;

public final class NullableRunnable implements Runnable {
    public final Runnable callback;

    public NullableRunnable(Runnable task) {
        this.callback = task;
    }

    @Override
    public final void run() {
        if (null != this.callback) {
            this.callback.run();
        }
    }
}
