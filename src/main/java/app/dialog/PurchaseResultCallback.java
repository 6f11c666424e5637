/*
 * Handles a result for the supply dialog on the application thread. It clears the purchasing flag
 * in both outcomes. On success it adds one watched ad to the HUD progress and hides the dialog
 * with its finish callback. Otherwise it shows the returned message key as a toast.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public final class PurchaseResultCallback implements LorroLixCallback {
	public final SupplyDialog panel;

	public PurchaseResultCallback(SupplyDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void callback(final LorroLixCallback.CallbackData data) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public final void run() {
				panel.purchasing = false;
				if (data.result) {
					panel.gameScreen.hud.progressInfo.watchedAdCount += 1;
					panel.hide(panel.onFinished);
				} else {
					new app.toast.Toast(LorroLix.localization.getString(data.msg)).i(panel.getStage());
				}

			}
		});
	}
}
