package app.hud;

import app.build.BuildItemData;
import app.build.BuildRoomManager;
import app.build.BuildStep;
import app.build.LevelState2;
import app.game.PlayerDataStore;

import java.util.Iterator;
import java.util.List;

public final class RoomButton extends LevelGateButton {

    public RoomButton() {
        // Unlocks at level 1. The new badge follows "new_buildRoomS_01".
        super("btnRoom", new String[]{"new_buildRoomS_01"}, 1);
    }

    @Override
    public final boolean checkUnlocked() {
        // Active when any step of the current room has reached its end time, or any item needs no
        // more stars than the player has.
        LevelState2 myRoom = BuildRoomManager.getInstance().buildProgress(PlayerDataStore.getInstance().loadGameState().currRoomName);
        List<BuildStep> timers = myRoom.bonuses;
        List<BuildItemData> unlockers = myRoom.boosters;
        // Null or empty lists are skipped.
        if (timers != null && timers.size() > 0) {
            Iterator<BuildStep> iterator = timers.iterator();
            while (iterator.hasNext()) {
                BuildStep timer = iterator.next();
                // a step whose time has run out is ready to be collected
                if (timer.endTime <= System.currentTimeMillis()) {
                    return true;
                }
            }
        }
        // Stars are read once and compared against each item's requirement, with equal counts
        // passing.
        int stars = PlayerDataStore.getInstance().getStars();
        if (unlockers != null && unlockers.size() > 0) {
            Iterator<BuildItemData> iterator = unlockers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().price <= stars) {
                    return true;
                }
            }
        }
        return false;
    }
}
