package app.build;

/**
 * A step of a room that is being built or is built: the step's id, the index of the resource it
 * uses, when it is done (epoch ms; 0 in the history) and its config.
 */
public final class BuildStep {
    public int id;
    public int count;
    public long endTime;
    public BuildItemData item;

    public int getItemId() {
        return id;
    }

    public void setItemId(int id) {
        this.id = id;
    }

    public int getRoomIndex() {
        return count;
    }

    public void setRoomIndex(int count) {
        this.count = count;
    }

    public long getTime() {
        return endTime;
    }

    public void setTime(long time) {
        this.endTime = time;
    }
}
