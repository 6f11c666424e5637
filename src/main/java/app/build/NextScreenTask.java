/*
 * A runnable that refreshes and shows the top bag, then moves to the screen of the first room that
 * is not finished. It runs its completion callback after that.
 */
package app.build;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.RoomAScreen;

public final class NextScreenTask implements Runnable {
    public final RoomBuildView screen;
    public final Runnable onComplete;

    public NextScreenTask(RoomBuildView screen, Runnable onComplete) {
        this.screen = screen;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        screen.buildScreen.refreshTopBag();
        screen.buildScreen.showTopBag();

        BuildRoomManager manager = BuildRoomManager.getInstance();
        String nextRoomId = null;
        for (RoomConfig room : manager.roomConfigs) {
            LevelState2 state = manager.buildProgress(room.name);
            // A room counts as finished once progress reaches goal. For example, rooms with 10 of
            // 10 and 3 of 10 pick the second one. If every room is finished, nextRoomId stays null
            // and no screen change happens.
            if (!(state.progress >= state.goal)) {
                nextRoomId = room.name;
                break;
            }
        }

        if (nextRoomId != null) {
            // A room with no registered screen class falls back to RoomAScreen.
            Class screenClass = (Class) BuildRoomManager.roomScreens.get(nextRoomId);
            if (screenClass == null) {
                screenClass = RoomAScreen.class;
            }
            GameHolder.get().goScreen(screenClass);
        }

        // The callback runs after any screen change, and also when no room was left to open.
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
