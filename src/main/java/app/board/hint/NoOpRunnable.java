/*
 * Run only dereferences the helper, so it throws when the helper is null and otherwise has no
 * effect.
 */
package app.board.hint;

public final class NoOpRunnable
        implements Runnable {

    public final RoleHelperActor helper;

    public NoOpRunnable(RoleHelperActor helper) {
        this.helper = helper;
    }

    public final void run() {
        helper.getClass();
    }
}
