/*
 * Collects the regular matches inside the visible area, then adds each cell reported by the extra
 * matchers as its own one-cell group. The combined groups go to the swap controller as a recorded
 * move, or control passes to the next listener when there are none.
 */
package game.match.rule

import app.core.LevelGraphBuilder
import app.result.GameContainer
import kotlin.jvm.internal.f_2

class ExtraMatchHandler(container: GameContainer) : BaseStepHandler(container) {

    init {
        stepValue = 160
    }

    @JvmField
    val extraMatchers = ArrayList<StringUtils>()

    override fun handle(context: Map<String, Any>, builder: LevelGraphBuilder) {
        val inputHandler = board.inputHandler
        val matchedCells = inputHandler.findMatches(
            board.cells,
            board.visibleLeft,
            board.visibleRight,
            board.visibleBottom,
            board.visibleTop
        )
        // The step index rises only when the regular matcher found something, so cells that come
        // from extra matchers alone never advance it.
        if (matchedCells.isNotEmpty()) {
            board.stepIndex++
        }
        //添加其他的特殊匹配器的结果
        extraMatchers.forEach {
            val cells = it.findCells()
            if (!cells.isNullOrEmpty()) {
                cells.forEach {
                    // A cell that a group already holds is skipped, so it is not matched twice.
                    if (!f_2.anyGroupContains(matchedCells, it)) {
                        val tiles = ArrayList<app.match3.GameElement>()
                        tiles.add(it)
                        matchedCells.add(tiles)
                    }
                }
            }
        }
        // 开始响应魔法匹配
        if (f_2.hasItems(matchedCells)) {
            val moveModel = board.recordMove(null, null, matchedCells, true)
            container.swapController.handleMove(moveModel)
        } else {
            builder.runNextListener(context)
        }
    }
}
