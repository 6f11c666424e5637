package app.build;

/**
 * A role of a room and where it first stands in the room layout.
 */
public final class RoleSpawnData {
    public String id;
    public float x;
    public float y;
}
