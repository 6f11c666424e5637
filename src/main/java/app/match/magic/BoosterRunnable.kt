package app.match.magic

import app.result.BoosterView
import cn.lorrolix.match3.core.entity.MoveResult
import cn.lorrolix.match3.core.enums.BoosterType

/**
 * A booster's effect has played: one booster is spent (none on the level that unlocks it) and
 * the cells it hit explode as one move, which spends no move.
 */
class BoosterRunnable(val stepper: BoardStepper, val move: MoveResult, val type: BoosterType) : Runnable {
    override fun run() {
        val boosterView = stepper.container.gameContext.boosterView
        val item = boosterView.items[type] as BoosterView.BoosterItem?
        if (item != null && !item.unlockingLevel) {
            item.setCount(item.count - 1)
        }
        boosterView.reset()
        stepper.container.swapController.finishMove(move)
    }
}
