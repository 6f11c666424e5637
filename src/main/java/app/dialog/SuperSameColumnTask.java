/*
 * Fills three subscription lines of the VIP layout; each line is a group with an origLabel and a
 * buy button. bindLine gives every button its own listener and its own PurchaseResult, so a
 * purchase greys, disables and then restores only the button that was tapped. From the tap until
 * billing answers, that button takes no touches.
 */
package app.dialog;

import app.billing.BillingServiceImpl;
import app.common.GroupCopier;
import app.common.SoundManager;
import app.ui.widgets.LabelButton;
import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

/**
 * The VIP dialog of the shop: the weekly, monthly and yearly subscriptions, each with its list
 * price and its price. A buy goes to LorroLix.billingService (with none set nothing is bought);
 * success closes the dialog, running onClosed.
 */
public final class SuperSameColumnTask extends BaseDialog {
    /**
     * Used only after a successful purchase, as the callback handed to hide.
     */
    public Runnable onClosed;

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/buy_vip_dialog.xml");
    }

    @Override
    public final void initUI() {
        // The layout needs groups named weekly, monthly and yearly, each with origLabel and buy
        // inside.
        bindLine(BuyCoinType.weekly, "weekly");
        bindLine(BuyCoinType.monthly, "monthly");
        bindLine(BuyCoinType.yearly, "yearly");
    }

    private void bindLine(final BuyCoinType type, String name) {
        Group line = findActor(name);
        ((Label) line.findActor("origLabel")).setText("$" + type.origPrice);
        final LabelButton buy = line.findActor("buy");
        // The list price is always shown as "$" plus origPrice, while the button shows what k_2.j0
        // returns for the product id and the "$" price text.
        buy.setText(kotlin.jvm.internal.k_2.j0(type.produceId, "$" + type.price));
        buy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                // With no billing service the tap only plays the click; the button stays enabled
                // and untouched.
                if (LorroLix.billingService == null) {
                    return;
                }
                // Greyed and disabled before the purchase starts, so repeated taps cannot start a
                // second purchase of this line while one is pending.
                buy.image.setColor(Color.LIGHT_GRAY);
                buy.setTouchable(Touchable.disabled);
                ((BillingServiceImpl) LorroLix.billingService).purchase(type.produceId, new PurchaseResult(buy));
            }
        });
    }

    /**
     * Billing may answer on another thread; the result is shown on the render thread.
     */
    public final class PurchaseResult implements LorroLixCallback {
        /**
         * The tapped line's button, to restore when billing answers.
         */
        public final LabelButton button;

        public PurchaseResult(LabelButton button) {
            this.button = button;
        }

        @Override
        public void callback(final LorroLixCallback.CallbackData data) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Restored on success and failure alike, so a failed purchase can be tried
                    // again.
                    button.image.setColor(Color.WHITE);
                    button.setTouchable(Touchable.enabled);
                    if (data.result) {
                        SoundManager.playSound("common/sound.buy.success");
                        new app.toast.Toast(LorroLix.localization.get2("vstring/msg_buy_succeed")).show(getStage());
                        // The success toast goes on the stage first; then the dialog hides and
                        // runs onClosed.
                        hide(onClosed);
                    } else {
                        new app.toast.Toast(LorroLix.localization.get2("vstring/msg_buy_failed")).show(getStage());
                    }
                }
            });
        }
    }
}
