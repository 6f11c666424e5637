/*
 * Handles a pack purchase result on the application thread. In both outcomes it resets the buy
 * dialog's purchase state and makes the pack's ok button touchable again. On success it shows a
 * reward dialog with the pack's rewards and its action group hidden, plays the pack effect, calls
 * purchase, and sets PurchaseSuccessTask to run when the reward dialog closes. On failure it shows
 * a buy-failed toast.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public final class PurchaseCallback2 implements LorroLixCallback {
    public final BuyDialog.PackLine listener;

    public PurchaseCallback2(BuyDialog.PackLine listener) {
        this.listener = listener;
    }

    @Override
    public final void callback(final LorroLixCallback.CallbackData data) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                listener.buyDialog.resetPurchaseState();
                listener.packUi.okButton.setTouchable(Touchable.enabled);
                if (data.result) {
                    RewardDialog rewardDialog = new RewardDialog();
                    // The dialog is shown before its rewards and visibility are set, so those
                    // calls act on a dialog that is already on the stage.
                    rewardDialog.show(listener.getStage(), 1);
                    rewardDialog.setRewards(listener.rewards);
                    ((Group) rewardDialog.ui.actionGroup).setVisible(false);
                    rewardDialog.closeCallback = new PurchaseSuccessTask(listener);
                    listener.playEffect();
                    listener.purchase();

                } else {
                    new app.toast.Toast(LorroLix.localization.getString("vstring/msg_buy_failed")).i(listener.getStage());
                }

            }
        });
    }
}
