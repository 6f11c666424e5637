/*
 * Starts a purchase for a BuyDialog pack line: plays the click sound, disables the line's OK
 * button, tells the dialog a purchase is starting, then asks the billing service to buy the pack's
 * product with a PurchaseCallback2 for the result.
 */
package app.dialog;

import app.billing.BillingServiceImpl;
import app.common.SoundManager;
import app.service.BillingService;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

public final class PurchaseClickListener extends ClickListener{
    public final BuyDialog.PackLine item;
    public PurchaseClickListener(BuyDialog.PackLine item) {
        this.item = item;
    }

    @Override
public final void clicked(InputEvent event, float x, float y) {
    SoundManager.playSound("common/sound.button.click");
    final BuyDialog.PackLine o = this.item;
    PurchaseCallback2 callback = new PurchaseCallback2(o);
    // 禁用购买按钮
    o.packUi.okButton.setTouchable(Touchable.disabled);
    o.buyDialog.beginPurchase();
    BillingService billingService = LorroLix.billingService;
    // With no billing service, nothing is bought and the OK button stays disabled.
    if (!(billingService != null)) {
        return;
    }
    String productId = o.packType.produceId;
    ((BillingServiceImpl) billingService).purchase(productId, callback);
}
}
