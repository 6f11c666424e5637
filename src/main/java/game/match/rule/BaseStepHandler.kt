package game.match.rule

import app.chain.ChainHandler
import app.core.LevelGraphBuilder
import app.match3.LevelBoard
import app.result.GameContainer

/**
 * A step of the chain that ActionLayer runs after a move. The chain runs its steps in the order
 * of their step value (also called combo value). A step calls builder.runNextListener to go on,
 * or starts a new move and leaves the chain.
 */
abstract class BaseStepHandler(@JvmField val container: GameContainer) : ChainHandler() {

    @JvmField
    val board: LevelBoard = container.gameState

    @JvmField
    var stepValue: Int = 0

    var comboValue: Int
        get() = stepValue
        set(value) {
            stepValue = value
        }

    override fun handle(context: Map<String, Any>, builder: LevelGraphBuilder) {
        execute(context, builder)
    }

    open fun execute(params: Map<*, *>?, helper: LevelGraphBuilder) {
        helper.runNextListener(params)
    }
}
