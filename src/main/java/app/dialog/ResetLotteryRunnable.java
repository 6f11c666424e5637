package app.dialog;

/**
 * Ends a lottery round once the chosen card has paid out: the pick reminder goes, the close
 * button comes back, and the "again" group offers another round for an ad (or leaving).
 */
public final class ResetLotteryRunnable implements Runnable {
    public final LotteryDialog owner;

    public ResetLotteryRunnable(LotteryDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.ui.labelA.setVisible(false);
        owner.ui.actorC.setVisible(true);
        owner.ui.firstGroup.setVisible(true);
    }
}
