/*
 * Spine animation-state listener that runs its Runnable on each complete event;
 * SpineActor.setAnimationWithCallback attaches one to non-looping entries when a callback is
 * given.
 */
package app.ui.widgets;

/**
 * When Complete, a runnable will be executed.
 */
public final class RunnableCompleteListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {

    public final Runnable callback;

    public RunnableCompleteListener(Runnable callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        callback.run();
    }
}
