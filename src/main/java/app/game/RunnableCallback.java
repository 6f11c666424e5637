/*
 * Adapts a Runnable to the LorroLixCallback interface: callback ignores its data and runs action
 * only when it is non-null.
 */
package app.game;

import com.lorrolix.common.LorroLixCallback;

public final class RunnableCallback implements LorroLixCallback {

    public final Runnable action = null;

    @Override
    public final void callback(CallbackData data) {
        Runnable run = action;
        if (run != null) {
            run.run();
        }
    }

}
