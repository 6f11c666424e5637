/*
 * Starts the coin-fly animation for a lottery item from its img, sized by its rewardCount. It
 * follows the same pattern as BuyDialog.showPurchaseResult, but sets no delay and uses
 * LuckyPackCoinListener.
 */
package app.dialog

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import app.effect.CoinFlyEffect

/**
 * Flies the won value from a lottery item's icon to the dialog's coin icon, then runs onFinish
 * through ShowThenRunTask.
 */
class CoinFlyRunnable2(targetItem: LotteryDialog.LotteryItem, listener: Runnable) :
        Runnable {
    @JvmField
    val target: LotteryDialog.LotteryItem = targetItem
    @JvmField
    val onFinish: Runnable = listener

    override fun run() {
        val item = target
        val dialog = item.dialog
        val value = item.rewardCount
        val icon: Actor = item.img
        val defaultIndex = LotteryDialog.DEFAULT_INDEX
        // The start is the icon's centre in stage coordinates and the end is the dialog's bodyView
        // icon, so bodyView must already be set.
        val from = icon.localToStageCoordinates(Vector2(icon.width / 2.0f, icon.height / 2.0f))
        val to = dialog.bodyView!!.iconCenter
        val coins = kotlin.jvm.internal.k_2.flightPieces(value)
        val effect: CoinFlyEffect = CoinFlyEffect(coins.size)
        effect.interval = 0.1f
        effect.startPos = from
        effect.endPos = to
        effect.flyListener = LuckyPackCoinListener(dialog, coins)
        effect.onFinish = ShowThenRunTask(dialog, onFinish)
        val stage = dialog.stage
        // onFinish is reached only through the effect, so nothing here starts it when the dialog
        // has no stage.
        if (stage != null) {
            effect.start(stage.root)
        }
    }
}
