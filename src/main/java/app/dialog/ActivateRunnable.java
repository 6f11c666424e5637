/*
 * Marks the offer line's dialog as purchased and then hides it, handing on the dialog's own close
 * callback.
 */
package app.dialog;

public final class ActivateRunnable implements Runnable {
    public final BuyBoosterDialog.BoosterOffer line;

    public ActivateRunnable(BuyBoosterDialog.BoosterOffer line) {
        this.line = line;
    }

    @Override
    public void run() {
            BuyBoosterDialog owner = line.owner;
            // Set before hide, so anything run on close can already see that a pack was bought.
            owner.purchased = true;
            owner.hide(owner.closeCallback);
    }
}
