/*
 * Handles touches on one booster in a BoosterView. Every touch plays the booster's click action,
 * but only a clickable booster changes the selection. Touching the selected booster clears it
 * through reset. Touching another booster resets first, then either opens a buy dialog (when its
 * count is zero or less and it is not unlimited) or selects it and starts a pulsing highlight.
 */
package app.result

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import app.dialog.BuyBoosterDialog
import app.dialog.BaseDialog
import app.common.SoundManager

class BoosterTouchListener(
        val panel: BoosterView,
        val booster: BoosterView.BoosterItem) : InputListener() {
    override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
        val clicked = booster
        kotlin.jvm.internal.k_2.runAction(clicked, "action_booster/BoosterClicked")
        if (clicked.clickable) {
            SoundManager.playSound("common/sound.button.click")

            val view = panel
            // This compares by identity, so the test is true only for the same booster item
            // object.
            if (view.selected === clicked) {
                view.reset()
            } else {
                //select
                view.reset()

                val needBuy = clicked.count <= 0
                if (needBuy && !clicked.unlimited) {
                    //show buy dialog
                    SoundManager.playSound("common/sound.panel.in")
                    val boosterPanel: BaseDialog = BuyBoosterDialog(clicked.type)
                    boosterPanel.show(view.stage, 1)
                    // The panel's boosters are refreshed when the buy dialog closes, whether or
                    // not anything was bought.
                    boosterPanel.onClose = Runnable { panel.refreshBoosters() }
                } else {
                    //select booster

                    view.selected = clicked

                    //show effects
                    val effectLayer = clicked.ui
                    val clickedIconEffect = (effectLayer.highlightImage) as Image
                    clickedIconEffect.clearActions()
                    // Each pulse scales the highlight to 2.4 and fades it to 0.2 alpha over 1 s,
                    // then snaps back to scale 1 and full alpha at once, repeating forever.
                    // clearActions first removes any earlier pulse so they don't stack.
                    clickedIconEffect.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.scaleTo(1.2f * 2, 1.2f * 2, 1f), Actions.alpha(0.2f, 1f)), Actions.parallel(Actions.scaleTo(1f, 1f, 0f), Actions.alpha(1f, 0f)))))

                    clicked.showSelected()
                }
            }
        }
        // The default InputListener.touchDown returns false, so this listener does not take the
        // rest of this touch, such as touch up or drag.
        return super.touchDown(event, x, y, pointer, button)
    }
}
