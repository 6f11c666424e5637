/*
 * Reacts to a remove-ads purchase result by queueing UI work with Gdx.app.postRunnable, so it runs
 * on the libGDX render thread. Every result re-enables the buy button and resets the dialog's
 * purchase state; only success updates the banner flags, saves and submits the remove-ad flag, and
 * refreshes the items one second later.
 */
package app.dialog

import app.game.PlayerDataStore
import app.game.UserSync
import app.ui.widgets.LabelButton
import cn.lorrolix.frame.GameHolder
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.lorrolix.common.LorroLixCallback

class RemoveAdCallback(val removeAdLine: BuyDialog.RemoveAdLine) : LorroLixCallback {
	override fun callback(data: LorroLixCallback.CallbackData) {
		Gdx.app.postRunnable(Runnable {
			(removeAdLine.ui.payload as LabelButton).setTouchable(Touchable.enabled)
			removeAdLine.buyDialog.resetPurchaseState()
			if (data.result) {
				BannerState.setHidden(false)
				GameHolder.get().setShowBannerBg(false)
				removeAdLine.buyDialog.profile!!.user.setRemoveAd(1)
				PlayerDataStore.getInstance().saveGameState(removeAdLine.buyDialog.profile)
				UserSync.submitUserStats()
				removeAdLine.buyDialog.addAction(Actions.delay(1f, Actions.run(RefreshItemsRunnable(removeAdLine.buyDialog))))
			}
		})
	}
}
