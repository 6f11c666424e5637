/*
 * A runnable that updates the coin and star counters, then plays their entry animations. Updating
 * comes first so the animations show current values.
 */
package app.build;

public final class PanelRefreshTask implements Runnable {
    public final RoomBuildView owner;

    public PanelRefreshTask(RoomBuildView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.coinCounter.refresh();
        owner.starCounter.refresh();
        owner.coinCounter.animateIn();
        owner.starCounter.animateIn();
    }
}
