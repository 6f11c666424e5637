/*
 * Toggles LotteryDialog widgets on rewardedReady(): when false, adButton shows and both count
 * widgets hide; when true, boosterAddImage and numLabel hide and numGroup shows.
 */
package app.dialog

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton

class UpdateButtonVisibility(val panel: LotteryDialog) : Runnable {
    override fun run() {
        val free = kotlin.jvm.internal.k_2.rewardedReady()
        if (!free) {
            (panel.ui.adButton as ImageButton).isVisible = true
            panel.ui.numLabel.isVisible = false
            panel.ui.numGroup.isVisible = false
        } else {
            panel.ui.boosterAddImage.isVisible = false
            panel.ui.numLabel.isVisible = false
            panel.ui.numGroup.isVisible = true
        }
    }
}
