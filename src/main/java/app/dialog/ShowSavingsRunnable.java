/*
 * Reveals the savings dialog's firstGroup, which initUI hid, when run.
 */
package app.dialog;

public final class ShowSavingsRunnable implements Runnable {
    public final SavingCoinDialog owner;

    public ShowSavingsRunnable(SavingCoinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.savingUi.firstGroup.setVisible(true);
    }
}
