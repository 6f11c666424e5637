/*
 * Wraps the panel's refreshLives call as a Runnable so it can be scheduled or passed as a
 * callback.
 */
package app.dialog;

public final class DelegatingRunnable implements Runnable {
    public final LifePanel panel;

    public DelegatingRunnable(LifePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.refreshLives();
    }
}
