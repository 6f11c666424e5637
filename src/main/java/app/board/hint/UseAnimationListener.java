package app.board.hint;

import app.spine.AnimationEvent;

/**
 * Listens to a role's "use" animation: fires the callback on its "use" event and clears animating
 * when the entry ends.
 */
public final class UseAnimationListener
        extends com.esotericsoftware.spine.a_2.c_2 {

    public final RoleHelperActor helper;
    public final Runnable callback;

    public UseAnimationListener(RoleHelperActor helper, Runnable callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void end(com.esotericsoftware.spine.a_2.g_2 entry) {
        RoleHelperActor helper = this.helper;
        helper.getClass();
        helper.getClass();
        helper.animating = false;
    }

    @Override
    public final void event(com.esotericsoftware.spine.a_2.g_2 entry, AnimationEvent event) {
        // The callback runs at the "use" event, which can come before the animation ends.
        if (event.data.name.equals("use")) {
            Runnable runnable = callback;
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
