/*
 * Closes a saving-coin dialog, passing the dialog's own close callback to hide.
 */
package app.dialog;

public final class DeferredCall implements Runnable {
    public final SavingCoinDialog target;

    public DeferredCall(SavingCoinDialog target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.hide(target.closeCallback);
    }
}
