/*
 * Posted when a public code needs a logged-in user. It shows the submit button again so the player
 * can retry, then shows a not-logged-in toast.
 */
package app.dialog;

import app.ui.widgets.LabelButton;

import com.lorrolix.common.LorroLix;

public final class ShowNotLoggedInTask implements Runnable {
    public final RedeemCodeDialog dialog;

    public ShowNotLoggedInTask(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ((LabelButton) dialog.ui.fourth).setVisible(true);
        new app.toast.Toast(LorroLix.localization.getString("vstring/msg_redeem_not_login")).i(dialog.getStage());
    }
}
