package app.match.magic

import app.match3.LevelBoard
import app.result.GameContainer
import cn.lorrolix.match3.help.HelpStep
import com.badlogic.gdx.math.GridPoint2

/**
 * Plays the help of a level step by step: while a step shows, only the cells it names take
 * input.
 */
class HelpSession(@JvmField val container: GameContainer) {

    @JvmField
    val board: LevelBoard = container.gameState

    fun showHelp(step: HelpStep) {
        board.helpStep = step
        step.initMotionPosArray()
        val cells = ArrayList<Any>()
        for (pos in step.motionPosArray ?: emptyArray()) {
            cells.add(GridPoint2(pos.x, pos.y))
        }
        board.cellList = cells
    }
}
