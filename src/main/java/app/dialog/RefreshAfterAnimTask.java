/*
 * Schedules three steps on the buy dialog's own action queue, half a second later: releasing its
 * items, submitting user stats, and resetting the purchase state, in that order.
 */
package app.dialog;

import app.game.UserSync;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class RefreshAfterAnimTask implements Runnable {
    public final BuyDialog panelDialog;

    public RefreshAfterAnimTask(BuyDialog panel) {
        this.panelDialog = panel;
    }

    @Override
    public final void run() {
        // The delay advances only while the dialog's actions are being run.
        panelDialog.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public final void run() {
                panelDialog.releaseItems();
                UserSync.submitUserStats();
                panelDialog.resetPurchaseState();
            }
        })));
    }
}
