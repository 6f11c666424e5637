/*
 * A spine animation listener that removes its actor when an animation completes, and runs an
 * optional callback when a "pop" event fires.
 */
package app.result;

import com.esotericsoftware.spine.Event;
import app.ui.widgets.SpineActor;

public final class SpineEventListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final SpineActor actor;
    public final Runnable onPop;

    public SpineEventListener(SpineActor actor) {
        this.actor = actor;
        this.onPop = null;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        // Any completing track entry removes the actor from its parent, whichever animation it
        // was.
        actor.remove();
    }

    @Override
    public final void event(com.esotericsoftware.spine.AnimationState.TrackEntry entry, Event event) {
        // The callback runs only for events named "pop", and only when one was supplied.
        if (event.getData().getName().equals("pop") && onPop != null) {
            onPop.run();
        }
    }
}
