/*
 * Runnable given to the last animation's completion listener; running it replays the owner's
 * animation chain through applyStates.
 */
package app.hud;

public final class MoreGamesRefreshTask implements Runnable {

    public final MoreGamesButton owner;

    public MoreGamesRefreshTask(MoreGamesButton owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.applyStates();
    }
}
