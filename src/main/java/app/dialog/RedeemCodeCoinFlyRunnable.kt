/*
 * Flies the coins granted by a redeem code from the dialog's button to its bodyView icon, with
 * RedeemSuccessRunnable, given the same coin count, as the effect's onFinish.
 */
package app.dialog

import cn.lorrolix.restful.entity.RedeemCode

import com.badlogic.gdx.math.Vector2
import app.effect.CoinFlyEffect
import app.ui.widgets.LabelButton

class RedeemCodeCoinFlyRunnable(dialog: RedeemCodeDialog, redeemCode: RedeemCode) :
        Runnable {
    @JvmField
    val dialog: RedeemCodeDialog = dialog
    @JvmField
    val redeemCode: RedeemCode = redeemCode

    override fun run() {
        val coins: Int = redeemCode.coin

        val dialog: RedeemCodeDialog = this.dialog
        val button = dialog.ui.button as LabelButton

        // The start sits 50 units above the button's centre: for an 80-high button, the local y is
        // 40 + 50 = 90 before conversion to stage coordinates.
        val from = button.localToStageCoordinates(Vector2(button.width / 2.0f, button.height / 2.0f + 50.0f))
        val to = dialog.bodyView!!.iconCenter
        val coinList = kotlin.jvm.internal.k_2.flightPieces(coins)
        val effect: CoinFlyEffect = CoinFlyEffect(coinList.size)
        effect.interval = 0.1f
        effect.delay = 0.3f
        effect.startPos = from
        effect.endPos = to
        effect.flyListener = CoinSelectListener(dialog, coinList)
        effect.onFinish = RedeemSuccessRunnable(dialog, coins)
        val stage = dialog.stage
        // RedeemSuccessRunnable belongs to the effect, so without a stage nothing here starts it.
        if (stage != null) {
            effect.start(stage.root)
        }
    }
}
