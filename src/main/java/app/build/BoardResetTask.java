/*
 * A runnable that asks the room view to center on its roles and passes its own stored action
 * through to that call.
 */
package app.build;

public final class BoardResetTask implements Runnable {
    public final RoomBuildView board;
    public final Runnable action;

    public BoardResetTask(RoomBuildView board, Runnable action) {
        this.board = board;
        this.action = action;
    }

    @Override
    public final void run() {
        board.centerOnRoles(action);
    }
}
