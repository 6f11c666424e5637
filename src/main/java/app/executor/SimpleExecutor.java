/*
 * Runs each task synchronously on the calling thread; every mode value takes the same path.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class SimpleExecutor
        implements Executor {

    public final int mode;

    public SimpleExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        // A null runnable throws NullPointerException from run in either branch.
        switch (mode) {
            case 0:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
