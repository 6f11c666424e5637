/*
 * Decides a booster purchase by comparing the player's coin total with the offer's price. The
 * offer supplies everything used here: the price, the owner whose canBuy flag is switched off, the
 * stage that hosts the flying coin, and the row's AdButton that the coin lands on. The offer also
 * runs the delayed follow-up action itself.
 */
package app.dialog

import app.common.ImageFactory
import app.common.SoundManager
import app.game.PlayerDataStore
import app.ui.widgets.AdButton
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align

/**
 * With enough coins, it blocks further buys, flies a coin from the coin counter to this offer's
 * add button, and closes the dialog 1 s later. Otherwise it shows the not-enough-coins notice
 * and the coin shop.
 */
class BuyButtonListener(val purchaseState: BuyBoosterDialog.BoosterOffer) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        SoundManager.playSound("common/sound.button.click")
        val money = PlayerDataStore.getInstance().getCoins()
        val price = purchaseState.price
        val panel = purchaseState.owner
        // A balance equal to the price is enough, e.g. 100 coins buys a 100-coin offer; owner must
        // be non-null in both branches or the !! throws.
        if (money >= price) {
            panel!!.canBuy = false
            // The row's level actor must be an AdButton or this cast throws.
            val button = (purchaseState.lineUi.level as AdButton).icon

            val playSoundAction: RunnableAction = Actions.run(EnableTouchRunnable(purchaseState))
            //addButton: fly to the addbutton
            SoundManager.playSound("common/sound.buy.success")
            val coin = app.common.ImageFactory.createImage("coin")
            val coinPosition = panel.bodyView!!.iconCenter
            coin.setPosition(coinPosition.x, coinPosition.y, Align.center)
            ImageFactory.centerOrigin(coin)
            purchaseState.stage.addActor(coin)
            // The coin is added straight to the stage, so the icon's centre is converted to stage
            // coordinates to match it.
            val actualPositionLeft = button.localToStageCoordinates(Vector2(button.width / 2, button.height / 2))
            coin.addAction(
                    Actions
                            .sequence(playSoundAction, Actions.moveToAligned(actualPositionLeft.x, actualPositionLeft.y, Align.center, 0.6f, Interpolation.exp5),
                                    Actions.removeActor())
            )
            // The 1 s delay outlasts the 0.6 s flight, so ActivateRunnable runs after the coin is
            // gone.
            purchaseState.addAction(Actions.delay(1f, Actions.run(ActivateRunnable(purchaseState))))
        } else {
            panel!!.showNotEnoughCoins()
            val dialog: BaseDialog = BuyDialog(false)
            dialog.showOn(panel, Align.center)
            dialog.closeCallback = RefreshRunnable2(panel)
        }
    }
}
