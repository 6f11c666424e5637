/*
 * Marks the daily challenge dialog idle by setting its idle flag when run.
 */
package app.dialog;

public final class FlagSetRunnable implements Runnable {
    public final DailyChallengeDialog dialog;

    public FlagSetRunnable(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.idle = true;
    }
}
