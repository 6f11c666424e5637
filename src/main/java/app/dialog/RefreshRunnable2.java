/*
 * Refreshes a SlidingPanelDialog: its items are released first, then it slides back in.
 */
package app.dialog;

public final class RefreshRunnable2 implements Runnable {
    public final SlidingPanelDialog target;

    public RefreshRunnable2(SlidingPanelDialog slidingPanelDialog) {
        this.target = slidingPanelDialog;
    }

    @Override
    public final void run() {
        target.releaseItems();
        target.slideIn();
    }
}
