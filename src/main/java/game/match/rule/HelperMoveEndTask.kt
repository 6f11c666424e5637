package game.match.rule

import app.magic.HelperMagic
import app.match3.GameElement
import app.ui.widgets.SpineActor

/**
 * A flying helper has reached its target cell: the cell takes the hit (the helper's move follows
 * when every helper has landed).
 */
class HelperMoveEndTask(
    val handler: HelperFlyHandler,
    val view: SpineActor,
    val helper: HelperMagic,
    val target: GameElement,
) : Runnable {
    override fun run() {
        target.showPopupText("wave")
    }
}
