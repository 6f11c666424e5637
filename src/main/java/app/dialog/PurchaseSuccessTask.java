/*
 * Set by PurchaseCallback2 as the reward dialog's close callback. It resets the buy dialog's
 * purchase state, refreshes its coin view and shows a purchase-succeeded toast.
 */
package app.dialog;

import com.lorrolix.common.LorroLix;

public final class PurchaseSuccessTask implements Runnable {
    public final BuyDialog.PackLine listener;

    public PurchaseSuccessTask(BuyDialog.PackLine listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.buyDialog.resetPurchaseState();
        listener.buyDialog.bodyView.refresh();

        new app.toast.Toast(LorroLix.localization.getString("vstring/msg_buy_succeed")).show(listener.getStage());
    }
}
