/*
 * When run, it turns input off on the given room view by setting inputEnabled to false.
 */
package app.build;

public final class ClearBusyFlag implements Runnable {
    public final RoomBuildView owner;

    public ClearBusyFlag(RoomBuildView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.inputEnabled = false;
    }
}
