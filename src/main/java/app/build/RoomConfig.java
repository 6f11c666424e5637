package app.build;

import java.util.ArrayList;

/**
 * One room of buildRooms.xml: its name, its steps in the order they are offered and its roles.
 */
public final class RoomConfig {
    public String name;
    public ArrayList<BuildItemData> steps = new ArrayList<>();
    public ArrayList<RoleSpawnData> roles = new ArrayList<>();

    public ArrayList<BuildItemData> getItems() {
        return steps;
    }
}
