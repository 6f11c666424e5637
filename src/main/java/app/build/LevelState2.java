package app.build;

import java.util.List;

/** Progress state of a room: its config, item lists, goal, progress and stars. */
public final class LevelState2 {
    public List<BuildItemData> boosters;
    /**
     * A room counts as finished once progress reaches goal.
     */
    public int goal;
    public List<BuildStep> rewards;
    public int progress;
    public int stars;
    public List<BuildStep> bonuses;
    public RoomConfig currentLevel;
}
