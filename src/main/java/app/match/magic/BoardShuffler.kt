/*
 * Shuffles the elements on the board by swapping their positions at random. It first collects
 * every selectable, non-goal element in the visible window, along with that element's current
 * position. It then gives each of those elements a different position from the collected set. The
 * old-to-new mapping is stored in moved, and the new placements are stored in posMap.
 */
package app.match.magic

import app.match3.GameElement
import app.match3.LevelBoard
import app.result.GameContainer
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.MathUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Reassigns the positions of selectable, non-goal elements inside the window of columns visibleLeft
 * until visibleRight and rows visibleBottom until visibleTop.
 */
class BoardShuffler(val context: GameContainer) {

    /**
     * Keyed by an element's position before the shuffle; each value is a copy of the position it
     * was moved to.
     */
    val moved = HashMap<GridPoint2, GridPoint2>()
    val positions = ArrayList<GridPoint2>()
    val cells = ArrayList<GameElement>()
    val state: LevelBoard = context.gameState
    val cellMap = HashMap<GridPoint2, GameElement>()
    val posMap = HashMap<GridPoint2, GameElement>()

    fun shuffle() {
        positions.clear()
        cells.clear()
        cellMap.clear()
        posMap.clear()

        val cellArr = state.cells
        val width = state.width
        // The window's top bound is passed here as the board height.
        val height = state.visibleTop
        kotlin.jvm.internal.f_2.copyBoard(cellArr, cellMap, width, height)

        var y = state.visibleBottom
        while (y < state.visibleTop) {
            var x = state.visibleLeft
            while (x < state.visibleRight) {
                val cell = cellMap[GridPoint2(x, y)]
                if (cell != null && cell.isSelectable() && cell.elementType != ElementType.goal) {
                    cells.add(cell)
                    positions.add(GridPoint2(cell.posX, cell.posY))
                }
                x++
            }
            y++
        }

        // Hand out the collected positions to the elements in random order
        moved.clear()
        for (cell in cells) {
            // MathUtils.random with ints includes both ends. There are exactly as many positions
            // as elements, so the list is never empty here: with 3 elements the picks come from 3,
            // then 2, then 1 positions.
            val idx = MathUtils.random(0, positions.size - 1)
            // Removing the picked position means no two elements can receive the same position.
            val newPos = positions.removeAt(idx)
            val oldKey = GridPoint2(cell.posX, cell.posY)
            moved[oldKey] = GridPoint2(newPos)
            cell.posX = newPos.x
            cell.posY = newPos.y
            posMap[newPos] = cell
        }
    }
}
