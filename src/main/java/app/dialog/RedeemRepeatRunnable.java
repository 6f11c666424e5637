/*
 * Makes the confirm button visible again and toasts the localized msg_redeem_code_repeat message.
 * It differs from RedeemExpiredRunnable only in the message key.
 */
package app.dialog;

import app.ui.widgets.LabelButton;
import com.lorrolix.common.LorroLix;

public final class RedeemRepeatRunnable implements Runnable {

    public final RedeemCodeDialog screen;

    public RedeemRepeatRunnable(RedeemCodeDialog screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        final RedeemCodeDialog dialog = this.screen;
        LabelButton confirmButton = (LabelButton) dialog.ui.confirmButton;
        confirmButton.setVisible(true);
        new app.toast.Toast(LorroLix.localization.getString("vstring/msg_redeem_code_repeat")).i(dialog.getStage());
    }
}
