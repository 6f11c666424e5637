/*
 * Keeps one of several unrelated roles in a kind code and two untyped slots, payload and extra;
 * each method casts those slots to what its role stores, so calling it on the wrong kind throws a
 * ClassCastException. The board constructor reads the board's layers, fills a new LevelProvider
 * through getDropNeighbor and getDropTargets, and then walks fall chains with collectChain. In the
 * chain role, addListener queues handlers, runNextListener runs the front one with this builder,
 * and dispatchToListeners calls the final handler once the queue is empty.
 */
package app.core

import androidx.appcompat.widget.q_2
import app.chain.ChainHandler
import app.match3.LevelBoard
import app.ui.widgets.LabelButton
import app.ui.widgets.SpineActor
import cn.lorrolix.match3.core.entity.CellData
import cn.lorrolix.match3.core.entity.EndPoint
import cn.lorrolix.match3.core.entity.LevelEntry
import cn.lorrolix.match3.core.entity.StartPoint
import cn.lorrolix.match3.core.enums.Direction
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton

/**
 * The game roles of the merged class app/core/LevelGraphBuilder.java (its Google SDK half stays
 * out of the build). kind picks the role, and what payload and extra hold depends on it:
 * 0-3 view binders (bindViews); 4 a swap model (payload the element, extra the helper magic);
 * 6 the drop-graph builder of a board (extra the LevelProvider); 9 an ordered handler chain
 * (payload the queued handlers, extra the final one).
 */
class LevelGraphBuilder {

    @JvmField
    val kind: Int
    /**
     * A LevelBoard for kind 6, the handler queue for kind 9, a bound actor for kinds 0-3, and a
     * map from layer name to point-keyed cells for the layer lookups.
     */
    @JvmField
    var payload: Any? = null
    @JvmField
    var extra: Any? = null

    /** The layer that gives each cell's drop direction (kind 6). */
    @JvmField
    var dropsLayer: String = "drops"

    constructor(i: Int) {
        kind = i
    }

    constructor(i: Int, o: Any?, ext: Any?) {
        kind = i
        payload = o
        extra = ext
    }

    constructor(i: Int, o: Any?, ext: Any?, i2: Int) {
        kind = i
        payload = o
        extra = ext
    }

    constructor(obj: Any?, i: Int) {
        kind = i
        payload = obj
    }

    /**
     * The first object goes to extra and the second to payload, the reverse of the order in the
     * kind-first constructors.
     */
    constructor(obj: Any?, obj2: Any?, i: Int) {
        kind = i
        payload = obj2
        extra = obj
    }

    constructor() {
        kind = 9
        payload = ArrayList<ChainHandler>(3)
    }

    /** The drop graph built by the board constructor. */
    val provider: LevelProvider
        get() = extra as LevelProvider

    /** The swap model's element and helper magic. */
    val element: Any?
        get() = payload
    val magic: Any?
        get() = extra

    fun addListener(handler: ChainHandler) {
        @Suppress("UNCHECKED_CAST")
        (payload as MutableList<ChainHandler>).add(handler)
    }

    /**
     * Passes this builder to the final handler; if extra is null, nothing happens.
     */
    fun dispatchToListeners(pointEntries: Map<*, *>?) {
        val callback = extra as ChainHandler?
        @Suppress("UNCHECKED_CAST")
        callback?.handle(pointEntries as MutableMap<String, Any>?, this)
    }

    /**
     * Each call uses up one queued handler. With two handlers queued, the first call runs handler
     * one, the second runs handler two, and the third reaches dispatchToListeners.
     */
    fun runNextListener(map: Map<*, *>?) {
        @Suppress("UNCHECKED_CAST")
        val queue = payload as MutableList<ChainHandler>
        if (queue.size > 0) {
            queue.removeAt(0).handle(map as MutableMap<String, Any>?, this)
        } else {
            dispatchToListeners(map)
        }
    }

    /**
     * Gives the two diagonal cells for (x, y) according to its drop direction, with a slot left
     * null when that diagonal leaves the board. Example: DOWN on a 5x5 board at (0,2) gives [null,
     * (1,3)], because x-1 is negative.
     */
    fun getDropTargets(x: Int, y: Int): Array<GridPoint2?> {
        val board = payload as LevelBoard
        // A cell with no value in dropsLayer counts as DOWN; any value other than the four names
        // leaves both slots null.
        val dropDirection = board.levelData.getLayerValue(x, y, dropsLayer) ?: "DOWN"
        val width = board.width
        val height = board.height
        var dropRight: GridPoint2? = null
        var dropLeft: GridPoint2? = null
        if ("UP" == dropDirection) {
            if (x + 1 < width && y - 1 >= 0) dropLeft = GridPoint2(x + 1, y - 1)
            if (x - 1 >= 0 && y - 1 >= 0) dropRight = GridPoint2(x - 1, y - 1)
        } else if ("DOWN" == dropDirection) {
            if (x - 1 >= 0 && y + 1 < height) dropLeft = GridPoint2(x - 1, y + 1)
            if (x + 1 < width && y + 1 < height) dropRight = GridPoint2(x + 1, y + 1)
        } else if ("LEFT" == dropDirection) {
            if (x + 1 < width && y + 1 < height) dropLeft = GridPoint2(x + 1, y + 1)
            if (x + 1 < width && y - 1 >= 0) dropRight = GridPoint2(x + 1, y - 1)
        } else if ("RIGHT" == dropDirection) {
            if (x - 1 >= 0 && y - 1 >= 0) dropLeft = GridPoint2(x - 1, y - 1)
            if (x - 1 >= 0 && y + 1 < height) dropRight = GridPoint2(x - 1, y + 1)
        }
        return arrayOf(dropLeft, dropRight)
    }

    /**
     * Direct key lookup, so the key must equal point; a missing layer or point gives null.
     */
    fun getLayerEntry(point: GridPoint2, layerName: String): CellData? {
        val layerMap = (payload as Map<*, *>)[layerName] as Map<*, *>? ?: return null
        return layerMap[point] as CellData?
    }

    /**
     * Scans every cell and compares stored positions, so it finds a cell even if its key differs;
     * unlike getLayerEntry, a missing layer throws through the non-null cast.
     */
    fun findEntryByPoint(targetPoint: GridPoint2, layerName: String): CellData? {
        val layerMap = (payload as Map<*, *>)[layerName] as Map<*, *>
        for (point in layerMap.keys) {
            val cellData = layerMap[point] as CellData
            val cellPoint = cellData.position
            if (cellPoint.x == targetPoint.x && cellPoint.y == targetPoint.y) {
                return cellData
            }
        }
        return null
    }

    /**
     * Orthogonal neighbour along the drop, or null at the edge or for an unknown direction. DOWN
     * steps to y-1, so (2,3) gives (2,2) and (2,0) gives null; UP steps to y+1, LEFT to x-1 and
     * RIGHT to x+1.
     */
    fun getDropNeighbor(x: Int, y: Int): GridPoint2? {
        val board = payload as LevelBoard
        val dropDirection = board.levelData.getLayerValue(x, y, dropsLayer) ?: "DOWN"
        val width = board.width
        val height = board.height
        if ("UP" == dropDirection) {
            if (y + 1 < height) return GridPoint2(x, y + 1)
        } else if ("DOWN" == dropDirection) {
            if (y - 1 >= 0) return GridPoint2(x, y - 1)
        } else if ("LEFT" == dropDirection) {
            if (x - 1 >= 0) return GridPoint2(x - 1, y)
        } else if ("RIGHT" == dropDirection) {
            if (x + 1 < width) return GridPoint2(x + 1, y)
        }
        return null
    }

    /**
     * Kinds 0-2 bind their own pairs; every other kind binds buy and titleGroup, replacing
     * whatever payload and extra held.
     */
    fun bindViews(group: Group) {
        when (kind) {
            0 -> {
                payload = group.findActor<Image>("new")
                extra = group.findActor<SpineActor>("spine")
            }
            1 -> {
                payload = group.findActor<ImageButton>("close")
                extra = group.findActor<LabelButton>("ok")
            }
            2 -> {
                payload = group.findActor<Image>("headImage")
                extra = group.findActor<Image>("headImageBg")
            }
            else -> {
                payload = group.findActor<LabelButton>("buy")
                extra = group.findActor<Group>("titleGroup")
            }
        }
    }

    constructor(board: LevelBoard) : this(board, "drops")

    /**
     * Builds the drop graph for the board into a new LevelProvider held in extra, with each
     * cell's drop direction read from dropsLayer. The later steps read maps that the earlier
     * steps store, so the order of steps matters.
     */
    constructor(board: LevelBoard, dropsLayer: String) {
        // payload and dropsLayer must be set before the getDropNeighbor and getDropTargets calls
        // below, because both read them.
        kind = 6
        payload = board
        this.dropsLayer = dropsLayer
        val provider = LevelProvider(1)
        extra = provider
        // A dropStarts cell and a dropEnds cell with the same value form a portal. When a label
        // repeats, the cell scanned last (higher y, then higher x) wins, and a label with no
        // matching end is ignored.
        val levelStartPoints = HashMap<String, GridPoint2>()
        val levelEndPoints = HashMap<String, GridPoint2>()
        for (y in 0 until board.height) {
            for (x in 0 until board.width) {
                val levelStart = board.levelData.getLayerValue(x, y, "dropStarts")
                val levelEnd = board.levelData.getLayerValue(x, y, "dropEnds")
                if (levelStart != null) levelStartPoints[levelStart] = GridPoint2(x, y)
                if (levelEnd != null) levelEndPoints[levelEnd] = GridPoint2(x, y)
            }
        }
        for ((label, start) in levelStartPoints) {
            val end = levelEndPoints[label]
            if (end != null) {
                provider.levelsProvider[start] = end
                provider.stateProvider[end] = start
            }
        }
        // A portal link takes precedence and is marked isEnd; other cells fall back to
        // getDropNeighbor with isEnd false.
        for (y in 0 until board.height) {
            for (x in 0 until board.width) {
                val point = GridPoint2(x, y)
                var drop = provider.levelsProvider[point]
                var isEnd = true
                if (drop == null) {
                    isEnd = false
                    drop = getDropNeighbor(x, y)
                    if (drop != null) {
                        // two cells dropping into each other cancel the link
                        val dropNeighbor = getDropNeighbor(drop.x, drop.y)
                        // Example: (3,4) drops DOWN to (3,3) while (3,3) drops UP to (3,4), so
                        // neither cell gets a link.
                        if (dropNeighbor != null && dropNeighbor.x == x && dropNeighbor.y == y) {
                            drop = null
                        }
                    }
                }
                // Each link is stored both ways: the target lists its sources, and the source
                // names its target.
                if (drop != null) {
                    provider.contextProvider.getOrPut(drop) { ArrayList(2) }.add(LevelEntry(point.x, point.y, isEnd))
                    provider.dataProvider[point] = LevelEntry(drop.x, drop.y, isEnd)
                }
                // Diagonal sources go to two maps: left into cacheProvider, right into dataSource.
                val dropNeighbors = getDropTargets(x, y)
                dropNeighbors[0]?.let { provider.cacheProvider[point] = it }
                dropNeighbors[1]?.let { provider.dataSource[point] = it }
            }
        }
        val levelStartEnds = q_2(5)
        val levelData = board.levelData
        for (row in 0 until board.height) {
            for (col in 0 until board.width) {
                // Start and end points come from the raw cell data; cells with no entry in dataMap
                // are skipped.
                val cell = levelData.dataMap[GridPoint2(col, row)] ?: continue
                val sValue = cell["startPoints"]
                val eValue = cell["endPoints"]
                if ("START" == sValue) {
                    val pointSeeds = ArrayList<String>()
                    // Collects the non-empty values of every layer whose name begins with
                    // pointSeeds.
                    for (layerName in levelData.layerNames) {
                        if (layerName.startsWith("pointSeeds")) {
                            val layerValue = levelData.getLayerValue(col, row, layerName)
                            if (layerValue != null && "" != layerValue) pointSeeds.add(layerValue)
                        }
                    }
                    val startPoint = StartPoint(col, row, pointSeeds)
                    // The start faces bottom unless dropsLayer exists and names UP, LEFT or RIGHT
                    // for this cell.
                    var dir = Direction.bottom
                    if (levelData.hasLayer(dropsLayer)) {
                        when (levelData.getLayerValue(col, row, dropsLayer)) {
                            "UP" -> dir = Direction.top
                            "LEFT" -> dir = Direction.left
                            "RIGHT" -> dir = Direction.right
                        }
                    }
                    startPoint.direction = dir
                    levelStartEnds.e(startPoint)
                }
                // END gives type 0 and B_THROUGH type 1, and the same cell may also be a start.
                if ("END" == eValue || "B_THROUGH" == eValue) {
                    val endPoint = EndPoint(col, row)
                    endPoint.type = if ("END" == eValue) 0 else 1
                    levelStartEnds.c(endPoint)
                }
            }
        }
        provider.engineProvider = levelStartEnds
        val pathMapping = HashMap<GridPoint2, ArrayList<GridPoint2>>()
        val pathPoints = ArrayList<GridPoint2>()
        // A start gets its own chain only if no linked cell falling into it holds a non-blank
        // element.
        for (startPoint in levelStartEnds.starts) {
            val startLocation = GridPoint2(startPoint.x, startPoint.y)
            var elementPoint: GridPoint2? = null
            for (entry in provider.cellEntries(startLocation) ?: emptyList()) {
                if (entry.linked) {
                    val value = board.levelData.getLayerValue(entry.x, entry.y, "elements")
                    if (value != null && ElementType.blank.code != value) {
                        elementPoint = GridPoint2(entry.x, entry.y)
                        break
                    }
                }
            }
            if (elementPoint == null) {
                val path = collectChain(startLocation, provider, board)
                pathMapping[startLocation] = path
                for (pathPoint in path) if (!pathPoints.contains(pathPoint)) pathPoints.add(pathPoint)
            }
        }
        // Adds a chain for each filled cell that no chain has reached and that nothing falls into.
        val additionalPoints = ArrayList<GridPoint2>()
        for (cellRow in 0 until board.height) {
            for (cellCol in 0 until board.width) {
                val value = board.levelData.getLayerValue(cellCol, cellRow, "elements")
                // A null elements value also passes this test, so such a cell counts as filled
                // here, whereas findNextElementPoint stops at it.
                if (ElementType.blank.code != value) {
                    val location = GridPoint2(cellCol, cellRow)
                    if (!pathPoints.contains(location)) {
                        val entries = provider.cellEntries(location)
                        if (entries == null || entries.isEmpty()) additionalPoints.add(location)
                    }
                }
            }
        }
        for (additionalPoint in additionalPoints) {
            val path = collectChain(additionalPoint, provider, board)
            pathMapping[additionalPoint] = path
            for (pathPoint in path) if (!pathPoints.contains(pathPoint)) pathPoints.add(pathPoint)
        }
        // A cell on more than one chain keeps the values from whichever chain the HashMap yields
        // last.
        for (chain in pathMapping.values) {
            for (i2 in chain.indices) {
                val chainPoint = chain[i2]
                // For a chain [a, b, c], a gets 2 and 1, b gets 1 and 2, and c gets 0 and 3.
                provider.executorProvider[chainPoint] = chain.size - i2 - 1
                provider.eventProvider[chainPoint] = i2 + 1
            }
        }
    }

    companion object {
        /**
         * Adds point without checking its element, then follows dataProvider while the next cell
         * holds a non-blank element; the contains check ends a cycle. Example: a→b→c with c blank
         * gives [a, b].
         */
        @JvmStatic
        fun collectChain(point: GridPoint2, provider: LevelProvider, board: LevelBoard): ArrayList<GridPoint2> {
            val chain = ArrayList<GridPoint2>()
            chain.add(point)
            var next = findNextElementPoint(point, provider, board)
            while (next != null && !chain.contains(next)) {
                chain.add(next)
                next = findNextElementPoint(next, provider, board)
            }
            return chain
        }

        /**
         * Null when point has no dataProvider link or its target's element is missing or blank.
         */
        @JvmStatic
        fun findNextElementPoint(point: GridPoint2, provider: LevelProvider, board: LevelBoard): GridPoint2? {
            val entry = provider.dataProvider[point] ?: return null
            val value = board.levelData.getLayerValue(entry.x, entry.y, "elements")
            if (value != null && ElementType.blank.code != value) {
                return GridPoint2(entry.x, entry.y)
            }
            return null
        }
    }
}
