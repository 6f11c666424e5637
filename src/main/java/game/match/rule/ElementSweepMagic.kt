package game.match.rule

import app.match3.GameElement
import app.match3.LevelBoard
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.math.GridPoint2

/**
 * What a colour bomb clears: every collectable element of one colour in the visible window. The
 * colour is that of cell, the element it was swapped with; with no cell it is the colour most
 * elements in the window have.
 */
class ElementSweepMagic(@JvmField var cell: GameElement?) {

    lateinit var board: LevelBoard

    fun collectSameType(source: GameElement, map: HashMap<GridPoint2, GameElement>): ArrayList<GameElement> {
        val result = ArrayList<GameElement>()
        val type = cell?.elementType ?: mostCommonType(source, map) ?: return result
        for (y in board.visibleBottom until board.visibleTop) {
            for (x in board.visibleLeft until board.visibleRight) {
                val element = map[GridPoint2(x, y)] ?: continue
                if (element !== source && element.elementType === type && element.isCollectable()) {
                    result.add(element)
                }
            }
        }
        return result
    }

    private fun mostCommonType(source: GameElement, map: HashMap<GridPoint2, GameElement>): ElementType? {
        val counts = HashMap<ElementType, Int>()
        for (y in board.visibleBottom until board.visibleTop) {
            for (x in board.visibleLeft until board.visibleRight) {
                val element = map[GridPoint2(x, y)] ?: continue
                if (element !== source && element.isCollectable()) {
                    counts[element.elementType] = (counts[element.elementType] ?: 0) + 1
                }
            }
        }
        return counts.maxByOrNull { it.value }?.key
    }
}
