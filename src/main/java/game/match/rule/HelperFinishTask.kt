package game.match.rule

import cn.lorrolix.match3.core.entity.MoveResult

/** Every helper has landed: the cells they hit explode as one move. */
class HelperFinishTask(val handler: HelperFlyHandler, val move: MoveResult) : Runnable {
    override fun run() {
        handler.container.swapController.finishMove(move)
    }
}
