package app.match3

import androidx.appcompat.widget.q_2
import app.core.LevelGraphBuilder
import app.core.LevelProvider
import app.core.MatchHelper
import cn.lorrolix.match3.core.entity.Bounds
import cn.lorrolix.match3.core.entity.CameraTarget
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.entity.LevelGrid
import cn.lorrolix.match3.core.entity.MagicManager
import cn.lorrolix.match3.core.entity.MoveResult
import cn.lorrolix.match3.core.entity.PassCondition
import cn.lorrolix.match3.core.entity.SeedEntry
import cn.lorrolix.match3.core.utils.PropBuilder
import cn.lorrolix.match3.core.utils.ScorerFactory
import cn.lorrolix.match3.help.HelpContainer
import com.badlogic.gdx.math.GridPoint2

/**
 * Holds the runtime state of one level built from levelData; cells and pieceByKey must be assigned
 * before lookups.
 */
class LevelBoard(val levelData: LevelDataDefinition) {

    val moveRecords = ArrayList<MoveResult>()
    val pendingCells = ArrayList<DragSelectGroup>()

    var finished:Boolean = false

    val level: Int
    var width = 0
    var height = 0

    var levelState: CameraTarget? = null
    var movesMade:Int = 0
    var collected:Int = 0

    var visibleWidth:Int = 0
    var visibleHeight:Int = 0

    var isTimed:Boolean = false
    var isRunning:Boolean = false

    var startTime:Long = 0
    var lastTime:Long = 0

    lateinit var cells: HashMap<GridPoint2, DragSelectGroup>
    lateinit var pieceByKey: HashMap<String, FloorTileActor>
    var pieceMap: HashMap<Any, Any>? = null
    var tileGrid: q_2? = null
    var boardGrid: q_2? = null
    var targetMap: HashMap<GridPoint2, HiddenObjectActor>? = null

    val clearedCells = ArrayList<DragSelectGroup>()
    var cellList: ArrayList<Any>? = null
    val hintList = ArrayList<DragSelectGroup>()
    var currentCell: DragSelectGroup? = null
    var helpContainer: HelpContainer? = null

    val dropCells = ArrayList<DragSelectGroup>()
    val bombCells = ArrayList<DragSelectGroup>()
    val effectCells = ArrayList<DragSelectGroup>()
    val rowCells = ArrayList<DragSelectGroup>()
    val colCells = ArrayList<DragSelectGroup>()
    val specialCells = ArrayList<DragSelectGroup>()
    val matchGroups = ArrayList<List<DragSelectGroup>>()
    val scoreMap = HashMap<Any, Any>()

    lateinit var progress: LevelGrid
    lateinit var boardController: LevelProvider
    lateinit var propController: LevelProvider

    var isLocked: Boolean = false
    var competition: Boolean = false
    var onComplete:Runnable? = null
    lateinit var scorer: LevelGraphBuilder
    lateinit var passCondition: PassCondition
    var pendingResolve: ArrayList<DragSelectGroup>? = null
    var comboCount = 0
    var turn = 0
    var bonusActive: Boolean = false
    var shuffling: Boolean = false
    var skipTurn: Boolean = false
    var needsRefill: Boolean = false
    var waitingForCascade: Boolean = false
    var hasStarted: Boolean = false
    var levelOver: Boolean = false
    val statistics = MagicManager()
    var replay: Boolean = false
    lateinit var progressInfo: SeedEntry
    var inputHandler: MatchHelper? = null

    init {

        this.level = this.levelData.level
        this.width = this.levelData.sizeX
        this.height = this.levelData.sizeY
        this.movesMade = 0
        this.collected = 0

        // the visible area is at most 9 x 9 cells
        this.visibleWidth  = if(this.width > 9) 9 else this.width
        this.visibleHeight  = if(this.height > 9) 9 else this.height

        this.isTimed = false
        this.bonusActive = false
        this.shuffling = false
        this.hasStarted = false
        this.comboCount = 0
        // turn starts at 1 while movesMade starts at 0.
        this.turn = 1

        this.startTime = System.currentTimeMillis()
        this.lastTime = System.currentTimeMillis()

        this.clearedCells.clear()
        this.moveRecords.clear()
        this.pendingCells.clear()

        // These constructors receive this before init finishes; scorer, passCondition and
        // progressInfo are still unassigned then and throw if read.
        this.boardController = LevelGraphBuilder(this).provider as LevelProvider
        this.propController = PropBuilder(this).provider as LevelProvider
        this.boardGrid = this.boardController.engineProvider as q_2?
        this.progress = q_2(this).c as LevelGrid

        // passCondition must be assigned before progressInfo reads moveLimit and targets.
        this.scorer = ScorerFactory.create(this.levelData)
        this.passCondition = this.levelData.passCondition

        this.progressInfo = SeedEntry()
        this.progressInfo.level = this.level
        this.progressInfo.count = 0
        this.progressInfo.moveLimit = this.passCondition.moveLimit
        // A copied list, so changing progress targets leaves passCondition's list untouched.
        this.progressInfo.targets = ArrayList(this.passCondition.targets)

        this.inputHandler = MatchHelper(this)
    }

    /**
     * Points are recorded only for non-null cells; every call appends to moveRecords, duplicates
     * included.
     */
    fun recordMove(from: DragSelectGroup?, to: DragSelectGroup?, groups: List<List<DragSelectGroup>>, swap: Boolean): MoveResult {
        val record = MoveResult()
        record.from = from
        record.to = to
        if (from != null) {
            record.fromPoint = GridPoint2(from.posX, from.posY)
        }
        if (to != null) {
            record.toPoint = GridPoint2(to.posX, to.posY)
        }
        record.groups = groups
        record.flatGroups = kotlin.jvm.internal.f_2.K(groups)
        record.swap = swap
        this.moveRecords.add(record)
        return record
    }

    // 9 x 9 area around the target, clipped to the board
    fun computeBounds(t: CameraTarget): Bounds {
        // Example: t.x = 2, width 12 gives left -2 -> 0, right 7; near an edge the area shrinks,
        // not shifts.
        var left = t.x - 4
        var right = t.x + 5
        var bottom = t.y - 4
        var top = t.y + 5
        if (left < 0) { left = 0 }
        // Max bounds are exclusive, matching the x >= maxX test in findCellInRange.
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
        /**
         * GridPoint2 compares by coordinates, so a fresh key finds the stored cell.
         */
        fun lookupCell(x: Int, y: Int, cells: HashMap<GridPoint2, DragSelectGroup>): DragSelectGroup? { return cells[GridPoint2(x, y)] }
        /**
         * Range is half-open: min inclusive, max exclusive; outside it returns null without a
         * lookup.
         */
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
        // Pieces are keyed by a string such as "3,5", not by GridPoint2 as cells are.
        return this.pieceByKey["$x,$y"]
    }

    fun getTileAt(x: Int, y: Int): BaseTile? {
        // Returns null while tileGrid is unset; putTile then silently stores nothing.
        val gm = this.tileGrid ?: return null
        var map = gm.c as MutableMap<GridPoint2, BaseTile>
        // One shared GridPoint2 is overwritten as the lookup key on every call instead of
        // allocating.
        var pt = gm.b as GridPoint2
        pt.set(x, y)
        return map[pt]
    }

    fun getTargetAt(x: Int, y: Int): HiddenObjectActor? {
        return this.targetMap?.get(GridPoint2(x, y))
    }

    /**
     * Scans every record's affected list, so cost grows with the number of moves made.
     */
    fun isInMoveRecord(g: DragSelectGroup): Boolean {
        for (r in this.moveRecords) {
            if (r.affected.contains(g)) return true
        }
        return false
    }

    fun putCell(x: Int, y: Int, g: DragSelectGroup) { this.cells[GridPoint2(x, y)] = g }

    fun putTile(x: Int, y: Int, tile: BaseTile) { val gm = this.tileGrid ?: return; (gm.c as MutableMap<GridPoint2, BaseTile>)[GridPoint2(x, y)] = tile }

}
