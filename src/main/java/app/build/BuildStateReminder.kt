/*
 * A Group that shows the countdown for one pending build step. On creation it copies its layout,
 * binds the UI, and fills in the item number and localized name. It shows either the remove icon
 * or the build icon, depending on the item type, and sets a light image circling the group's
 * center forever. Each frame, act compares the end time with the clock and shows either the
 * remaining-time group or the finished group.
 */
package app.build

import app.action.CircularMoveAction as OrbitAction
import com.badlogic.gdx.scenes.scene2d.ui.Image as ShineActor
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.lorrolix.common.LorroLix
import ui.BuildStateReminderUi
import app.common.GroupCopier
import app.common.TimeUtils
import com.lorrolix.common.scene2d.ui.actors.FntLabel as BitmapLabel

public class BuildStateReminder(val navigator: BuildStep) : Group() {
    val ui = BuildStateReminderUi(0)
    var finished = false
    /**
     * The end time is copied once here, so later changes to the step's endTime do not reach this
     * reminder.
     */
    val endTime = navigator.endTime

    init {
        //load ui
        GroupCopier.copyStateFromClass(this, "buildStateReminder")
        ui.bind(this)

        //set data
        (ui.numberLabel as BitmapLabel).setText("" + navigator.item.number)
        ui.tipLabel.setText(LorroLix.localization.getString(navigator.item.nameKey))

        if ("Remove" == navigator.item.type) {
            (ui.removeIcon as Image).isVisible = true
            (ui.buildIcon as Image).isVisible = false
        } else {
            (ui.removeIcon as Image).isVisible = false
            (ui.buildIcon as Image).isVisible = true
        }

        val lightSource = ui.light
        val lightActor = lightSource as ShineActor

        val actionClass = OrbitAction::class.java
        val lightAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(actionClass) as OrbitAction
        // The center is taken from the group's size at this point, after the layout copy. The
        // orbit uses a radius of 80 on both axes, and each run of the action lasts 2 seconds.
        lightAction.center = Vector2(width / 2f, height / 2f)
        lightAction.radiusX = 80f
        lightAction.radiusY = 80f
        lightAction.setDuration(2f)
        lightActor.addAction(Actions.forever(lightAction))
    }

    override fun act(delta: Float) {
        super.act(delta)
        val timeLeft = endTime - System.currentTimeMillis()

        val ui = this.ui
        // A remaining time of exactly 0 already counts as finished. The finished field is worked
        // out again on every frame, so it goes back to false if the end time lies in the future.
        if (timeLeft > 0) {
            finished = false
            val timeText = TimeUtils.formatDuration(timeLeft)
            ui.timeLabel.setText(timeText)
        } else {
            finished = true
        }

        ui.timeGroup.isVisible = !finished
        ui.finishedGroup.isVisible = finished
    }
}
