/*
 * A runnable that runs when a role has been placed in the room. It saves the role's position,
 * turns input back on and tells the actor it was placed.
 */
package app.build;

public final class ItemPlaceTask implements Runnable {
    public final RoomBuildView owner;
    public final RoleSpawnData data;
    public final RoleActor actor;

    public ItemPlaceTask(RoomBuildView owner, RoleSpawnData data, RoleActor actor) {
        this.owner = owner;
        this.data = data;
        this.actor = actor;
    }

    @Override
    public final void run() {
        // The position is saved under the spawn data id, using the actor's coordinates at the
        // moment the task runs.
        BuildRoomManager.getInstance().savePosition(data.id, actor.getX(), actor.getY());
        owner.inputEnabled = true;
        actor.onPlaced();
    }
}
