/*
 * Starts the remove-ads purchase from a BuyDialog line: plays the click sound, disables the line's
 * payload button, calls beginPurchase on the dialog, then buys BuyCoinType.removeAd's product with
 * a RemoveAdCallback for the result.
 */
package app.dialog;

import app.billing.BillingServiceImpl;
import app.common.SoundManager;
import app.service.BillingService;
import app.ui.widgets.LabelButton;
import cn.lorrolix.entities.BuyCoinType;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

public final class RemoveAdClickListener extends ClickListener {
	public final BuyDialog.RemoveAdLine item;

	public RemoveAdClickListener(BuyDialog.RemoveAdLine item) {
		this.item = item;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundManager.playSound("common/sound.button.click");
		final BuyDialog.RemoveAdLine o = this.item;
		RemoveAdCallback callback = new RemoveAdCallback(o);
		((LabelButton) o.ui.payload).setTouchable(Touchable.disabled);
		o.buyDialog.beginPurchase();
		BillingService billingService = LorroLix.billingService;
		// With no billing service the method stops here, after the button was already disabled and
		// beginPurchase called.
		if (!(billingService != null)) {
			return;
		}
		// Unlike a pack line, the product id is fixed here instead of read from the line.
		String productId = BuyCoinType.removeAd.produceId;
		((BillingServiceImpl) billingService).purchase(productId, callback);
	}
}
