package androidx.appcompat.widget

import app.match3.BaseTile
import app.match3.LevelBoard
import cn.lorrolix.match3.core.entity.EndPoint
import cn.lorrolix.match3.core.entity.LevelGrid
import cn.lorrolix.match3.core.entity.StartPoint
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.Group

/**
 * A small holder of the game (not an androidx class) whose role the constructor picks; b and c
 * hold what the role needs:
 * - q_2(board): c is the board's conveyor grid;
 * - q_2(1): the tile grid, c the tiles by cell and b the shared lookup key;
 * - q_2(5): the start points (b) and end points of a drop graph.
 */
class q_2 {
    @JvmField
    val kind: Int
    @JvmField
    var b: Any? = null
    @JvmField
    var c: Any? = null

    private val ends = ArrayList<EndPoint>()

    constructor(board: LevelBoard) {
        kind = 0
        c = LevelGrid(0, board)
    }

    constructor(kind: Int) {
        this.kind = kind
        if (kind == 5) {
            b = ArrayList<StartPoint>()
        } else {
            c = HashMap<GridPoint2, BaseTile>()
            b = GridPoint2()
        }
    }

    /** q_2(3, 0): the quit dialog's buttons, bound by h. */
    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") unused: Int) : this(kind)

    /** Binds the quit dialog's buttons in root: b is "confirm", c is "cancel". */
    fun h(root: Group) {
        b = root.findActor("confirm")
        c = root.findActor("cancel")
    }

    @Suppress("UNCHECKED_CAST")
    val starts: MutableList<StartPoint>
        get() = b as MutableList<StartPoint>

    val endPoints: List<EndPoint>
        get() = ends

    /** Adds a start point. */
    fun e(start: StartPoint) {
        starts.add(start)
    }

    fun add(start: StartPoint) {
        starts.add(start)
    }

    /** Adds an end point. */
    fun c(end: EndPoint) {
        ends.add(end)
    }

    /** The start point at (x, y), or null. */
    fun find(x: Int, y: Int): StartPoint? = starts.firstOrNull { it.x == x && it.y == y }

    /** Whether an end point stands at (x, y): goals leave the board there. */
    fun contains(x: Int, y: Int): Boolean = ends.any { it.x == x && it.y == y }

    fun isExit(x: Int, y: Int): Boolean = contains(x, y)
}
