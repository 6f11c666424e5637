/*
 * Holds the state of one match-3 level, built from a level definition: board size, the visible
 * window, timers, the controllers and scorer derived from the definition, and the goal progress
 * record. Most fields are flags and lists that other code reads and writes. Several properties are
 * second names for the same objects, so writing through one changes the other. Grid lookups are
 * keyed three ways: cells and targets by GridPoint2, pieces by an "x,y" string, and tiles through
 * the tile grid's own map. Property initializers placed after the init block run after it, in
 * declaration order.
 */
package app.match3

import androidx.appcompat.widget.q_2
import app.core.LevelGraphBuilder
import app.core.LevelProvider
import app.core.MatchHelper
import elements.CollectElement
import elements.TrackedCollectElement
import cn.lorrolix.match3.core.entity.Bounds
import cn.lorrolix.match3.core.entity.CameraTarget
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.entity.LevelGrid
import cn.lorrolix.match3.core.entity.MagicManager
import cn.lorrolix.match3.core.entity.MoveResult
import cn.lorrolix.match3.core.entity.PassCondition
import cn.lorrolix.match3.core.entity.SeedEntry
import cn.lorrolix.match3.core.utils.PropBuilder
import cn.lorrolix.match3.core.utils.RoadGraphBuilder
import cn.lorrolix.match3.help.HelpContainer
import com.badlogic.gdx.math.GridPoint2

class LevelBoard(@JvmField val levelData: LevelDataDefinition) {

    /**
     * Filled by recordMove and scanned oldest first by isInMoveRecord and getCellByElement; the
     * init block empties it.
     */
    @JvmField
    val moveRecords = ArrayList<MoveResult>()
    @JvmField
    val pendingCells = ArrayList<MoveResult>()

    @JvmField
    var finished:Boolean = false

    @JvmField
    val level: Int
    @JvmField
    var width = 0
    @JvmField
    var height = 0

    @JvmField
    var levelState: CameraTarget? = null
    @JvmField
    var visibleLeft:Int = 0
    @JvmField
    var visibleBottom:Int = 0

    @JvmField
    var visibleRight:Int = 0
    @JvmField
    var visibleTop:Int = 0

    @JvmField
    var isTimed:Boolean = false
    @JvmField
    var isRunning:Boolean = false

    @JvmField
    var startTime:Long = 0
    @JvmField
    var lastTime:Long = 0

    /**
     * Neither cells nor pieceByKey is assigned in the constructor; getCell, putCell and getPieceAt
     * throw UninitializedPropertyAccessException until they are.
     */
    lateinit var cells: HashMap<GridPoint2, DragSelectGroup>
    lateinit var pieceByKey: HashMap<String, FloorTileActor>
    @JvmField
    var pieceMap: HashMap<ElementGroup, GameElement>? = null
    @JvmField
    var tileGrid: q_2? = null
    @JvmField
    var boardGrid: q_2? = null
    @JvmField
    var targetMap: HashMap<GridPoint2, HiddenObjectActor>? = null

    @JvmField
    val clearedCells = ArrayList<DragSelectGroup>()
    @JvmField
    var cellList: ArrayList<Any>? = null
    @JvmField
    val hintList = ArrayList<BaseTile>()
    @JvmField
    var currentCell: DragSelectGroup? = null
    @JvmField
    var helpContainer: HelpContainer? = null

    @JvmField
    val dropCells = ArrayList<ElementGroup>()
    @JvmField
    val bombCells = ArrayList<DragSelectGroup>()
    @JvmField
    val effectCells = ArrayList<DragSelectGroup>()
    @JvmField
    val rowCells = ArrayList<DragSelectGroup>()
    @JvmField
    val colCells = ArrayList<DragSelectGroup>()
    @JvmField
    val specialCells = ArrayList<DragSelectGroup>()
    @JvmField
    val matchGroups = ArrayList<String>()
    @JvmField
    val scoreMap = HashMap<Int, Float>()

    lateinit var progress: LevelGrid
    lateinit var boardController: LevelProvider
    lateinit var propController: LevelProvider

    @JvmField
    var isLocked: Boolean = false
    @JvmField
    var competition: Boolean = false
    @JvmField
    var onComplete:Runnable? = null
    lateinit var scorer: LevelGraphBuilder
    lateinit var passCondition: PassCondition
    @JvmField
    var pendingResolve: ArrayList<DragSelectGroup>? = null
    @JvmField
    var comboCount = 0
    @JvmField
    var turn = 0
    @JvmField
    var bonusActive: Boolean = false
    @JvmField
    var shuffling: Boolean = false
    @JvmField
    var skipTurn: Boolean = false
    @JvmField
    var needsRefill: Boolean = false
    @JvmField
    var waitingForCascade: Boolean = false
    @JvmField
    var hasStarted: Boolean = false
    @JvmField
    var levelOver: Boolean = false
    @JvmField
    val statistics = MagicManager()
    @JvmField
    var replay: Boolean = false
    lateinit var progressInfo: SeedEntry
    lateinit var inputHandler: MatchHelper

    init {

        this.level = this.levelData.level
        this.width = this.levelData.sizeX
        this.height = this.levelData.sizeY
        this.visibleLeft = 0
        this.visibleBottom = 0

        // the visible area is at most 9 x 9 cells
        this.visibleRight  = if(this.width > 9) 9 else this.width
        this.visibleTop  = if(this.height > 9) 9 else this.height

        this.isTimed = false
        this.bonusActive = false
        this.shuffling = false
        this.hasStarted = false
        this.comboCount = 0
        // turn starts at 1.
        this.turn = 1

        this.startTime = System.currentTimeMillis()
        this.lastTime = System.currentTimeMillis()

        this.clearedCells.clear()
        this.moveRecords.clear()
        this.pendingCells.clear()

        // The controllers and the progress grid receive this board while it is still being
        // constructed. They see the fields set above, but not progressInfo, inputHandler or
        // anything set by the property initializers below the init block, such as exitCells or
        // layout.
        this.boardController = LevelGraphBuilder(this).provider as LevelProvider
        this.propController = PropBuilder(this).provider as LevelProvider
        this.boardGrid = this.boardController.engineProvider as q_2?
        this.progress = q_2(this).c as LevelGrid
        this.tileGrid = q_2(1)

        this.scorer = RoadGraphBuilder.buildGraph(this.levelData)
        this.passCondition = this.levelData.passCondition

        this.progressInfo = SeedEntry()
        this.progressInfo.level = this.level
        this.progressInfo.count = 0
        this.progressInfo.moveLimit = this.passCondition.moveLimit
        // Moves bought with an ad before the level (PassConditionFbDialog) come on top.
        this.progressInfo.moves += this.levelData.preAddMoves
        // Adding to or removing from this list leaves the pass condition's list unchanged, though
        // the target objects themselves are shared.
        this.progressInfo.targets = ArrayList(this.passCondition.targets)

        // Created last, so the input handler gets a board whose controllers, scorer and progress
        // info are already set.
        this.inputHandler = MatchHelper(this)
    }

    /**
     * from and to may be null, and their grid points are then left unset. groups is cast to a list
     * of cell lists without its elements being checked, and flatGroups holds the same cells in one
     * list. Every call adds a new record, so a move recorded twice appears twice.
     */
    fun recordMove(from: DragSelectGroup?, to: DragSelectGroup?, groups: List<*>, swap: Boolean): MoveResult {
        val record = MoveResult()
        record.from = from
        record.to = to
        if (from != null) {
            record.fromPoint = GridPoint2(from.posX, from.posY)
        }
        if (to != null) {
            record.toPoint = GridPoint2(to.posX, to.posY)
        }
        record.groups = groups as List<List<DragSelectGroup>>
        record.flatGroups = kotlin.jvm.internal.f_2.flatten(record.groups)
        record.swap = swap
        this.moveRecords.add(record)
        return record
    }

    // 9 x 9 area around the target, clipped to the board
    fun computeBounds(t: CameraTarget): Bounds {
        // Example: target (2, 10) on a 12 x 12 board gives left -2 raised to 0, right 7, bottom 6,
        // and top 15 lowered to 12. With max exclusive, as findCellInRange treats it, an unclipped
        // box spans x-4..x+4, which is nine cells.
        var left = t.x - 4
        var right = t.x + 5
        var bottom = t.y - 4
        var top = t.y + 5
        if (left < 0) { left = 0 }
        if (right > this.width) { right = this.width }
        if (bottom < 0) { bottom = 0 }
        if (top > this.height) { top = this.height }
        val b = Bounds()
        b.minX = left
        b.maxX = right
        b.minY = bottom
        b.maxY = top
        return b
    }

    companion object {
        @JvmStatic
        fun lookupCell(x: Int, y: Int, cells: Map<*, *>): DragSelectGroup? { return cells[GridPoint2(x, y)] as DragSelectGroup? }
        /**
         * Min bounds are inclusive and max bounds exclusive: with minX 0 and maxX 9, x = 9 returns
         * null before any map lookup.
         */
        @JvmStatic
        fun findCellInRange(
            cells: HashMap<GridPoint2, DragSelectGroup>,
            x: Int,
            y: Int,
            minX: Int,
            maxX: Int,
            minY: Int,
            maxY: Int
        ): DragSelectGroup? { if (x < minX || x >= maxX || y < minY || y >= maxY) return null; return cells[GridPoint2(x, y)] }
    }

    fun getCell(x: Int, y: Int): DragSelectGroup? {
        return lookupCell(x, y, this.cells)
    }

    fun getPieceAt(x: Int, y: Int): FloorTileActor? {
        // Pieces are keyed by text, so the piece at (3, 7) is found under "3,7".
        return this.pieceByKey["$x,$y"]
    }

    fun getTileAt(x: Int, y: Int): BaseTile? {
        // Returns null while no tile grid is set. The lookup key is the point held by the grid
        // itself, which is overwritten with x and y on each call rather than allocated anew.
        val gm = this.tileGrid ?: return null
        var map = gm.c as MutableMap<GridPoint2, BaseTile>
        var pt = gm.b as GridPoint2
        pt.set(x, y)
        return map[pt]
    }

    fun getTargetAt(x: Int, y: Int): HiddenObjectActor? {
        return this.targetMap?.get(GridPoint2(x, y))
    }

    /**
     * Searches each record's affected list, while getCellByElement searches elements lists, so the
     * two can answer differently for the same cell.
     */
    fun isInMoveRecord(g: DragSelectGroup): Boolean {
        for (r in this.moveRecords) {
            if (r.affected.contains(g)) return true
        }
        return false
    }

    /**
     * A null group removes the mapping rather than storing null, so getCell then returns null just
     * as for a cell that was never filled.
     */
    fun putCell(x: Int, y: Int, g: DragSelectGroup?) { if (g == null) this.cells.remove(GridPoint2(x, y)) else this.cells[GridPoint2(x, y)] = g }

    /**
     * Does nothing while no tile grid is set; as in putCell, a null tile removes the entry.
     */
    fun putTile(x: Int, y: Int, tile: BaseTile?) { val gm = this.tileGrid ?: return; val tiles = gm.c as MutableMap<GridPoint2, BaseTile>; if (tile == null) tiles.remove(GridPoint2(x, y)) else tiles[GridPoint2(x, y)] = tile }

    // ---- state the rest of the board reads ----

    /** Set while statistics are not kept (the bonus at the end of a level). */
    @JvmField
    var dirty: Boolean = false

    /** The cascade step of the current move: 1 for the player's match, +1 for each cascade. */
    @JvmField
    var stepIndex: Int = 0

    /** The fences of the board. */
    @JvmField
    var pending: ArrayList<FenceActor>? = null

    @JvmField
    var cascadeActive: Boolean = false

    /** The selected cell is cleared on release only while this is set. */
    @JvmField
    var boardStable: Boolean = false

    @JvmField
    var settled: Boolean = false

    @JvmField
    var ended: Boolean = false

    @JvmField
    var swapLocked: Boolean = false

    @JvmField
    var helpStep: Any? = null

    @JvmField
    val removingElements = ArrayList<GameElement>()

    /** Elements already cleared by this move. */
    @JvmField
    val matchedCells = ArrayList<GameElement>()

    /** Same barriers hit but not yet fired. */
    @JvmField
    val pendingElements = ArrayList<GameElement>()

    /** Big bombs and clear bombs hit during the move. */
    @JvmField
    val pendingCollects = ArrayList<CollectElement>()

    @JvmField
    val pendingTrackedCollects = ArrayList<TrackedCollectElement>()

    /** The cells where goals leave the board: the end points. */
    @JvmField
    var exitCells: q_2? = boardGrid

    /** Which bosses go home where, on a take-home level. */
    @JvmField
    val layout = HomeLayout(this)

    /** What the level has won, for the result screens. */
    @JvmField
    val result = GameResult()

    fun getResult(): GameResult = result

    val pendingCollectors: ArrayList<TrackedCollectElement>
        get() = pendingTrackedCollects

    val goalExits: q_2
        get() = exitCells!!

    /** The helpers flying over the board. */
    @JvmField
    val flyingActors: ArrayList<ElementGroup> = dropCells

    /** The selected cell. */
    var focusCell: DragSelectGroup?
        get() = currentCell
        set(value) {
            currentCell = value
        }

    val isBonusActive: Boolean
        get() = bonusActive

    val clearedSpaces: ArrayList<DragSelectGroup>
        get() = clearedCells

    /** The start points where new pieces enter. */
    val startPoints: q_2
        get() = boardGrid!!

    val columns: Int
        get() = width

    val rows: Int
        get() = height

    val levelNumber: Int
        get() = level

    var replayMode: Boolean
        get() = replay
        set(value) {
            replay = value
        }

    /** The move record whose explosion the element belongs to. */
    fun getCellByElement(element: DragSelectGroup): MoveResult? {
        for (record in moveRecords) {
            if (record.elements.contains(element)) return record
        }
        return null
    }

    fun getFloor(x: Int, y: Int): FloorTileActor? = getPieceAt(x, y)

    fun getCover(x: Int, y: Int): BaseTile? = getTileAt(x, y)
}
