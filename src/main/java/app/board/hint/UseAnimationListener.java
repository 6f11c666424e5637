/*
 * The Spine listener that RoleHelperActor.playUseAnimation attaches to the use animation. When the
 * animation fires an event named use, it runs the callback, so the effect lands on that keyframe
 * rather than at the end. When the track entry ends, it clears the helper's animating flag.
 */
package app.board.hint;

import com.esotericsoftware.spine.Event;

public final class UseAnimationListener
        extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {

    public final RoleHelperActor helper;
    public final Runnable callback;

    public UseAnimationListener(RoleHelperActor helper, Runnable callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void end(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        RoleHelperActor helper = this.helper;
        helper.getClass();
        helper.getClass();
        helper.animating = false;
    }

    @Override
    public final void event(com.esotericsoftware.spine.AnimationState.TrackEntry entry, Event event) {
        // Events with any other name are ignored, and a null callback is skipped.
        if (event.getData().getName().equals("use")) {
            Runnable runnable = callback;
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
