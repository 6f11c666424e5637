/*
 * Shows the localized operation-failed message as a toast on the redeem dialog's stage and leaves
 * the dialog itself unchanged.
 */
package app.dialog;

import com.lorrolix.common.LorroLix;

public final class OperFailedRunnable implements Runnable {

    public final RedeemCodeDialog screen;

    public OperFailedRunnable(RedeemCodeDialog screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        RedeemCodeDialog dialog = this.screen;
        new app.toast.Toast(LorroLix.localization.getString("vstring/msg_oper_failed")).i(dialog.getStage());
    }
}
