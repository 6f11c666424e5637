package app.match3

import cn.lorrolix.match3.core.entity.CellData
import com.badlogic.gdx.math.GridPoint2

/**
 * Which bosses of a take-home level go to which home: each boss's road (from the board's road
 * graph, keyed by the boss's "x,y") ends next to its home cell.
 */
class HomeLayout(board: LevelBoard) {
    @JvmField
    val namesByCell = HashMap<GridPoint2, MutableList<String>>()

    init {
        @Suppress("UNCHECKED_CAST")
        val roads = board.scorer.payload as Map<String, Map<GridPoint2, CellData>>? ?: emptyMap()
        for ((key, road) in roads) {
            val home = road.values.map { it.point }.firstOrNull { it != null && !road.containsKey(it) } ?: continue
            namesByCell.getOrPut(home) { ArrayList() }.add(key)
        }
    }
}
