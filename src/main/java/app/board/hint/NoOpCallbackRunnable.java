/*
 * Run only dereferences the helper, so it throws when the helper is null and otherwise has no
 * effect.
 */
package app.board.hint;

public final class NoOpCallbackRunnable
        implements Runnable {

    public final RoleHelperActor helper;

    public NoOpCallbackRunnable(RoleHelperActor helper) {
        this.helper = helper;
    }

    public final void run() {
        helper.getClass();
    }
}
