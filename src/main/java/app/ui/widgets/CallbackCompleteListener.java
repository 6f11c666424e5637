/*
 * Spine animation-state listener that runs the given MoreGamesRefreshTask, held as a Runnable,
 * whenever a track entry it is attached to reports complete.
 */
package app.ui.widgets;

import app.hud.MoreGamesRefreshTask;

/**
 * When Complete, a runnable will be executed.
 */
public final class CallbackCompleteListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {

    public final Runnable callback;

    public CallbackCompleteListener(MoreGamesRefreshTask callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        callback.run();
    }
}
