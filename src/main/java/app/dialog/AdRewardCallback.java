/*
 * Handles a rewarded-ad result for LuckyPackDialog on the render thread, via Gdx.app.postRunnable,
 * so actor changes stay off the calling thread. On success it raises the reward and updates the
 * dialog; on failure it toasts the callback's localized message.
 */
package app.dialog;

import app.core.ScreenViews;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public final class AdRewardCallback implements LorroLixCallback {
	
	public final LuckyPackDialog screen;
	
	public AdRewardCallback(LuckyPackDialog screen) {
		this.screen = screen;
	}

	@Override
	public final void callback(final CallbackData callbackData) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public final void run() {
				// The number label gets the localized loading text on both outcomes.
				screen.ui.numLabel.setText(LorroLix.localization.getString("vstring/label_loading"));
				if (callbackData.result) {
					final LuckyPackDialog dialog = screen;
					dialog.clickCount++;
					// Each successful watch doubles the reward, e.g. 50 becomes 100, then 200.
					dialog.rewardCoins *= 2;
					ScreenViews actors = dialog.ui;
					actors.contentGroup
							.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.1f), Actions.scaleTo(1, 1, 0.1f),
									Actions.run(new CoinCountLabelRunnable(dialog))));
					// From the fifth successful watch on, the text and title are hidden; before
					// that the close button is made touchable again.
					if (dialog.clickCount >= 5) {
						actors.textGroup.setVisible(false);
						actors.titleLabel.setVisible(false);
					} else {
						actors.closeButton.setTouchable(Touchable.enabled);
					}
					// Progress and background use the next step, e.g. 3 after two watches.
					actors.rewardRef.setProgress(dialog.clickCount + 1);
					dialog.showBackground(dialog.clickCount + 1);
				}else {
					new app.toast.Toast(LorroLix.localization.getString(callbackData.msg)).i(screen.getStage());
				}
			}
		});
	}

}
