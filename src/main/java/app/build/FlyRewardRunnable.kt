/*
 * Shows the stars being spent for a confirmed build and then starts it. With a cost of zero, the
 * build starts at once. Otherwise, star pieces fly from the star counter icon to the center of the
 * dialog's item icon, and the build starts when the flight finishes. Input is turned back on right
 * away in both cases, without waiting for the flight.
 */
package app.build

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.ui.Image
import app.effect.FlyEffect

class FlyRewardRunnable(val screen: RoomBuildView, val panel: BuildConfirmDialog, val entry: BuildItemData) : Runnable {
    override fun run() {
        val view = screen
        val item = entry
        val cost = item.starCost

        val itemUi = panel.roomState
        val icon = (itemUi.first as Image)
        // The icon's center is turned into stage coordinates so it can be the flight's end point
        // in the stage root.
        val vector = icon.localToStageCoordinates(Vector2(icon.width / 2.0f, icon.height / 2.0f))
        val startBuild = BuildStartRunnable(view, item)
        if (cost == 0) {
            startBuild.run()
        } else {
            //fly the spent stars from the star counter to the item
            val vector1 = view.starCounter.getIconCenter()
            // The number of flying pieces is the size of the list made from the cost, not the cost
            // itself.
            val list = kotlin.jvm.internal.k_2.flightPieces(cost)
            val starIconActor: FlyEffect = StarIconActor(list.size)
            starIconActor.endPos = vector
            starIconActor.startPos = vector1
            starIconActor.onFinish = startBuild
            starIconActor.interval = 0.1f
            starIconActor.duration = 0.5f
            val stage = view.stage
            if (stage != null) {
                starIconActor.start(stage.root)
            }
        }
        view.inputEnabled = true
    }
}
