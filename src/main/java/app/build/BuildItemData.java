package app.build;

/**
 * One step of a room in buildRooms.xml: the actors it reveals (or, for type "Remove", takes away),
 * where a revealed actor goes in the drawing order, what it costs and how long it takes.
 */
public final class BuildItemData {
    public int id;
    /**
     * Names of the step's actors; the step uses one of them (BuildStep.count).
     */
    public String[] resourceIds;
    /**
     * "Image" (reveal) or "Remove".
     */
    public String type = "Image";
    /**
     * The step this one is upgraded to; 0 for none.
     */
    public int upgradeId;
    /**
     * Ids of the actors a revealed actor is drawn just below (before) or just above (after); 0 for
     * none.
     */
    public int before;
    public int after;
    /**
     * Build time in minutes.
     */
    public int time;
    /**
     * Stars spent to start the step.
     */
    public int price;
    /**
     * Coins that finish the step at once.
     */
    public int speedPrice;
    /**
     * Localization key of the step's name.
     */
    public String key;
    public RoomConfig room;

    public int getStarCost() {
        return price;
    }

    public int getRequiredStars() {
        return price;
    }

    public int getBuildMinutes() {
        return time;
    }

    public String[] getTargetNames() {
        return resourceIds;
    }

    public String getNameKey() {
        return key;
    }

    /**
     * The number the step's marker shows.
     */
    public int getNumber() {
        return id;
    }
}
