/*
 * Handles a beginner-pack purchase result for a BeginnerPackDialog. On success it hides the
 * purchase widgets, grants the pack and shows a RewardDialog with the pack items. On failure it
 * re-enables the purchase button, shows a failure toast, hides the scheduler image and resets the
 * purchase flags so the player can try again.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.ui.widgets.LabelButton;

public final class PurchaseCallback implements LorroLixCallback {
    public final BeginnerPackDialog screen;

    public PurchaseCallback(BeginnerPackDialog beginnerPackDialog) {
        screen = beginnerPackDialog;
    }

    @Override
    public final void callback(LorroLixCallback.CallbackData callbackData) {
        // postRunnable runs the body on the render thread at the start of the next frame, whatever
        // thread calls callback, so all widget changes happen there.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (callbackData.result) {
                    ((LabelButton) screen.widgets.listeners).setVisible(false);
                    ((Group) screen.widgets.namespace).setVisible(false);
                    BeginnerPackDialog.grantBeginnerPack();
                    RewardDialog successDialog = new RewardDialog();
                    successDialog.show(screen.getStage(), 1);
                    successDialog.setRewards(screen.packItems);
                    // The close action is set after show, built with the pack dialog so it can act
                    // on that dialog once the rewards close.
                    successDialog.closeCallback = new BeginnerPackCloseAction(screen);
                } else {
                    ((LabelButton) screen.widgets.listeners).image.setColor(Color.WHITE);
                    ((LabelButton) screen.widgets.listeners).setTouchable(Touchable.enabled);
                    new app.toast.Toast(LorroLix.localization.get("vstring/msg_buy_failed"))
                            .display(screen.getStage());
                }
                // Reached only on failure; after a success purchasing and retryEnabled keep the
                // values they had.
                if (!callbackData.result) {
                    ((Image) screen.widgets.scheduler).setVisible(false);
                    screen.purchasing = false;
                    screen.retryEnabled = true;
                }
            }
        });
    }
}
