package app.build

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.ui.Image
import effect.FlyAnimation

/**
 * Runs after an item is chosen for building: flies the spent stars to the item, then starts the
 * build.
 */
class FlyRewardRunnable(val screen: BuildRoomView, val panel: BuildItemPanel, val entry: BuildItemData) : Runnable {
    override fun run() {
        val view = screen
        val item = entry
        val cost = item.starCost

        val itemUi = panel.roomState
        val icon = (itemUi.icon as Image)
        val vector = icon.localToStageCoordinates(Vector2(icon.width / 2.0f, icon.height / 2.0f))
        val remb = BuildStartRunnable(view, item)
        // With no stars to spend there is nothing to fly, so the build starts at once; otherwise
        // BuildStartRunnable runs as the animation's onFinish.
        if (cost == 0) {
            remb.run()
        } else {
            //fly the spent stars from the star counter to the item
            val vector1 = view.starCounter.fitLabelToWidth()
            val list = kotlin.jvm.internal.k_2.i0(cost)
            val starIconActor: FlyAnimation = StarFlyAnimation(list.size)
            starIconActor.to = vector
            starIconActor.from = vector1
            starIconActor.onFinish = remb
            starIconActor.delay = 0.1f
            starIconActor.duration = 0.5f
            val stage = view.stage
            if (stage != null) {
                starIconActor.start(stage.root)
            }
        }
        // Input comes back right away, without waiting for the 0.5 s flight to end.
        view.inputEnabled = true
    }
}
