package app.core

import androidx.appcompat.widget.q_2
import cn.lorrolix.match3.core.entity.LevelEntry
import com.badlogic.gdx.math.GridPoint2

/**
 * The drop graph of a board, as the board constructor of LevelGraphBuilder fills it: where each
 * cell's piece falls, the portals, the diagonal slides, the start and end points and each cell's
 * place on its fall chain. (The merged Google SDK form of this class stays out of the build.)
 */
class LevelProvider(@JvmField val kind: Int) {
    /** Portal start to portal end. */
    @JvmField
    var levelsProvider: MutableMap<GridPoint2, GridPoint2> = HashMap()
    /** Portal end back to its start. */
    @JvmField
    var stateProvider: MutableMap<GridPoint2, GridPoint2> = HashMap()
    /** A cell to the cells whose pieces fall into it. */
    @JvmField
    var contextProvider: MutableMap<GridPoint2, MutableList<LevelEntry>> = HashMap()
    /** A cell to the one cell its piece falls into. */
    @JvmField
    var dataProvider: MutableMap<GridPoint2, LevelEntry> = HashMap()
    /** A cell to the cell up and left (along its drop) that may slide into it. */
    @JvmField
    var cacheProvider: MutableMap<GridPoint2, GridPoint2> = HashMap()
    /** A cell to the cell up and right (along its drop) that may slide into it. */
    @JvmField
    var dataSource: MutableMap<GridPoint2, GridPoint2> = HashMap()
    /** The start and end points. */
    @JvmField
    var engineProvider: q_2? = null
    /** How many cells follow a cell on its fall chain: the lowest lands first. */
    @JvmField
    var executorProvider: MutableMap<GridPoint2, Int> = HashMap()
    /** A cell's 1-based place on its fall chain. */
    @JvmField
    var eventProvider: MutableMap<GridPoint2, Int> = HashMap()

    /** The drop arrows start one after another down each chain (the same map as eventProvider). */
    @JvmField
    val dropDelays: Map<GridPoint2, Int> = eventProvider

    /** The cells whose pieces fall into point, or null for none. */
    fun cellEntries(point: GridPoint2): List<LevelEntry>? = contextProvider[point]
}
