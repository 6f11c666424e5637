/*
 * Updates the beginner pack dialog after a purchase succeeds: it hides the buy button and tag,
 * refreshes both items, clears purchasing, allows closing again and shows a success toast.
 */
package app.dialog;

import app.ui.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;

public final class PurchaseSuccessRunnable implements Runnable {
    public final BeginnerPackDialog dialog;

    public PurchaseSuccessRunnable(BeginnerPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ((LabelButton) dialog.widgets.buyButton).setVisible(false);
        dialog.leftItem.refresh();
        dialog.rightItem.refresh();
        ((Image) dialog.widgets.tagImage).setVisible(false);
        dialog.purchasing = false;
        dialog.closeable = true;
        new app.toast.Toast(LorroLix.localization.get2("vstring/msg_buy_succeed")).show(dialog.getStage());
    }
}
