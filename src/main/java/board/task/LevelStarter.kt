package board.task

import app.core.LevelGraphBuilder
import app.result.GameContainer
import game.match.rule.BaseStepHandler

/** Plays the current board again from where it stands: it fills, settles and opens the input. */
class LevelStarter(container: GameContainer) : BaseStepHandler(container) {

    fun start(params: Map<*, *>?, chain: LevelGraphBuilder) {
        execute(params, chain)
    }

    override fun execute(params: Map<*, *>?, helper: LevelGraphBuilder) {
        board.ended = false
        container.finishTurn()
        helper.runNextListener(params)
    }
}
