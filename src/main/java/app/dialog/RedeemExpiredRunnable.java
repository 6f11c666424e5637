/*
 * Handles an expired redeem code by making the confirm button visible again and toasting the
 * localized expired-code message on the dialog's stage.
 */
package app.dialog;

import app.ui.widgets.LabelButton;
import com.lorrolix.common.LorroLix;

public final class RedeemExpiredRunnable implements Runnable {

    public final RedeemCodeDialog screen;

    public RedeemExpiredRunnable(RedeemCodeDialog screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        RedeemCodeDialog dialog = this.screen;
        LabelButton confirmButton = (LabelButton) dialog.ui.confirmButton;
        confirmButton.setVisible(true);
        new app.toast.Toast(LorroLix.localization.getString("vstring/msg_redeem_code_expired")).i(dialog.getStage());
    }
}
