package app.result;

import app.spine.SpineEvent;
import app.ui.widgets.SpineActor;

public final class SpineEventListener extends com.esotericsoftware.spine.a_2.c_2 {
    public final SpineActor actor;
    public final Runnable onPop;

    public SpineEventListener(SpineActor actor) {
        this.actor = actor;
        this.onPop = null;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        // The actor removes itself once its animation entry completes, so each animation plays
        // only once.
        actor.remove();
    }

    @Override
    public final void event(com.esotericsoftware.spine.a_2.g_2 entry, SpineEvent event) {
        // Only events named "pop" are acted on, and only when onPop is set.
        if (event.data.name.equals("pop") && onPop != null) {
            onPop.run();
        }
    }
}
