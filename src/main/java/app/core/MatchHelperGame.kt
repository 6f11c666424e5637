/*
 * Finds matches, possible moves and swap results on a match-3 board, and also binds dialog actors,
 * with the untyped fields level, first and second meaning different things for each kind. The
 * board constructor stores the LevelBoard in level and a LevelGrid in first. collectMatchEntries
 * asks that grid for entries, while findPatternGroups and checkSwap pool PatternFinder patterns,
 * sort them, and keep those markSubsumed leaves unmarked. avoidSharedCellsAndInherit then grows
 * the chosen groups with cells that chained magic hits and cells blocked by bombs. Methods that
 * cast level or first need an instance whose slots hold those types.
 */
package app.core

import app.board.input.MagicEffectFactory
import app.magic.HelperMagic
import app.magic.LinkedMagic
import app.magic.SameMagic
import app.match3.FenceActor
import app.match3.GameElement
import app.match3.LevelBoard
import patterns.PatternFinder
import app.ui.widgets.AdButton
import app.ui.widgets.LabelButton
import cn.lorrolix.match3.core.entity.LevelGrid
import cn.lorrolix.match3.core.entity.MatchEntry
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * The game roles of the merged class app/core/MatchHelper.kt (its ads half stays out of the
 * build): kind 3 is the board's match finder (level the board, first its LevelGrid, second its
 * PatternFinder); kinds 0-2 are view binders (bindActors). Callers also reach the finder under
 * the other names at the end of the class.
 */
class MatchHelper {
    /**
     * Selects the role. The board constructor sets 3, and bindActors treats 0 and 1 specially and
     * every other value through its else branch.
     */
    @JvmField
    val kind: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    /**
     * The LevelBoard in the board role, read through casts by the board methods, or a button or
     * image after bindActors.
     */
    @JvmField
    var level: Any? = null

    /**
     * Leaves all three slots null until bindActors fills them, so the board methods' casts of
     * level or first fail on such an instance.
     */
    constructor(i: Int) {
        this.kind = i
    }

    /**
     * Stores the slots as given, so collectMatchEntries needs first to be a LevelGrid and the
     * other board methods need level to be a LevelBoard.
     */
    constructor(i: Int, level: Any?, first: Any?, second: Any?) {
        this.kind = i
        this.level = level
        this.first = first
        this.second = second
    }
    constructor(board: LevelBoard) {
        this.kind = 3
        this.level = board
        // Builds the grid from the same board held in level, so both work on one board.
        this.first = LevelGrid(1, board)
        this.second = PatternFinder()
    }

    /**
     * Scans the half-open area row by row, from y = minY up to maxY - 1 and x = minX up to maxX -
     * 1. For each occupied cell it asks the LevelGrid for entries and merges them, keeping
     * first-found order. With minX = 0 and maxX = 2, only columns 0 and 1 are visited.
     */
    fun collectMatchEntries(
        map: HashMap<GridPoint2, GameElement>,
        minX: Int,
        maxX: Int,
        minY: Int,
        maxY: Int
    ): ArrayList<MatchEntry> {
        val myElements = ArrayList<MatchEntry>()
        for (y in minY until maxY) {
            for (x in minX until maxX) {
                val pt = GridPoint2(x, y)
                // Positions missing from the map are holes and give no entries.
                val cell = map[pt] ?: continue
                val matchEntries = (this.first as LevelGrid).findMatchEntries(map, cell, minX, maxX, minY, maxY)
                if (!matchEntries.isNullOrEmpty()) {
                    for (entry in matchEntries) {
                        // An entry equal to one already kept is dropped, so an entry reached from
                        // several cells is listed once; the linear contains makes this quadratic
                        // in the entry count.
                        if (!myElements.contains(entry)) {
                            myElements.add(entry)
                        }
                    }
                }
            }
        }
        return myElements
    }

    /**
     * Limits the search to the board's visible range, with visibleRight and visibleTop as
     * exclusive upper bounds, and matches only the exact class given.
     */
    fun findTilesOfType(type: Class<*>): ArrayList<GameElement> {
        var board = level as LevelBoard
        return findByType(board.cells, type, board.visibleLeft, board.visibleRight, board.visibleBottom, board.visibleTop)
    }

    /**
     * Same visible range as findTilesOfType, but selects cells whose element type code equals the
     * string.
     */
    fun findTilesByCode(code: String): ArrayList<GameElement> {
        var board = level as LevelBoard
        return findByCode(board.cells, code, board.visibleLeft, board.visibleRight, board.visibleBottom, board.visibleTop)
    }

    /**
     * Finds the pending swap between the two given cells, in either direction.
     */
    fun findPendingSwap(x1: Int, y1: Int, x2: Int, y2: Int): FenceActor? {
        // A null pending list means no swap can be found, so the lookup returns null at once.
        val swaps = (level as LevelBoard).pending as ArrayList<FenceActor>? ?: return null
        for (sw in swaps) {
            val cell = sw.cell
            // Tests the stored direction first: cell at (x1, y1) and otherCell at (x2, y2).
            if (cell.x == x1 && cell.y == y1) {
                val otherCell = sw.otherCell
                if (otherCell.x == x2 && otherCell.y == y2) {
                    return sw
                }
            }
            val otherCell = sw.otherCell
            // Tests the reverse direction. A fence stored as cell (2,3) and otherCell (2,4) fails
            // the first test for the query (2,4,2,3) but passes this one. The first fence in list
            // order that passes wins.
            if (otherCell.x == x1 && otherCell.y == y1 && cell.x == x2 && cell.y == y2) {
                return sw
            }
        }
        return null
    }

    /**
     * Adds cells hit by chained magic and cells next to bombs as single-cell groups.
     */
    fun avoidSharedCellsAndInherit(
        map: HashMap<GridPoint2, GameElement>,
        groups: ArrayList<List<GameElement>>,
        minX: Int,
        maxX: Int,
        minY: Int,
        maxY: Int
    ): ArrayList<List<GameElement>> {
        // The input groups are returned unchanged at the front of the result. Cells they pull in
        // are appended as one-cell groups.
        val result = ArrayList<List<GameElement>>()
        // Flattened cells of the input groups, used to tell original cells from added ones.
        val cellList = groups.flatten()
        val set = HashSet<GameElement>()

        for (group in groups) {
            set.addAll(group)
            result.add(group)
        }

        for (group in groups) {
            for (cell in group) {
                val magic = cell.magic
                if (magic != null) {
                    // Each magic cell of the input groups adds its targets, and their targets in
                    // turn, to the set.
                    collectChainedCells(map, cell, set)
                }
            }
        }

        // Iterates a copy because addAdjacentMatches adds to the set, and changing a HashSet while
        // iterating it throws. Only bombs from the input groups spread, and neighbours added here
        // are not expanded again.
        for (cell in ArrayList(set)) {
            if (cell.isBomb() && cellList.contains(cell)) {
                addAdjacentMatches(map, cell, set, minX, maxX, minY, maxY)
            }
        }

        // Every added cell becomes its own group, in HashSet iteration order, so their order in
        // the result is not fixed.
        for (cell in set) {
            if (!cellList.contains(cell)) {
                val group = ArrayList<GameElement>()
                group.add(cell)
                result.add(group)
            }
        }
        return result
    }

    /**
     * Depth-first walk over the targets of the starting cell's magic. A target is added only if it
     * is on the map, free and not yet in the set, and only then are its own magic targets
     * followed. The set check stops cycles, so two magic cells that hit each other are each
     * visited once. The starting cell itself is not added here, and a null cell or one without
     * magic adds nothing.
     */
    fun collectChainedCells(map: HashMap<GridPoint2, GameElement>, from: GameElement?, connectedCells: HashSet<GameElement>) {
        val magic = from?.magic
        if (from != null && magic != null) {
            val newMatches = magic.findTargets(map, from, level as LevelBoard)
            if (newMatches != null && newMatches.size > 0) {
                for (point in newMatches) {
                    val cell = map[point]
                    if (cell != null && cell.isFree() && !connectedCells.contains(cell)) {
                        connectedCells.add(cell)
                        if (cell.magic != null) {
                            collectChainedCells(map, cell, connectedCells)
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the non-overlapping patterns formed by collectable cells in the area.
     */
    fun findPatternGroups(
        map: HashMap<GridPoint2, GameElement>,
        minX: Int,
        maxX: Int,
        minY: Int,
        maxY: Int
    ): ArrayList<List<GameElement>> {
        // Pools the patterns found from every collectable cell in the half-open area. Cells that
        // are not collectable start no search.
        val groups = ArrayList<List<GameElement>>()
        val patterns = ArrayList<PatternFinder.Pattern2>()
        for (y in minY until maxY) {
            for (x in minX until maxX) {
                val cell = map[GridPoint2(x, y)]
                if (cell != null && cell.isCollectable()) {
                    val found = PatternFinder.findPatterns(map, cell, minX, maxX, minY, maxY)
                    if (found != null && found.size > 0) {
                        patterns.addAll(found as List<PatternFinder.Pattern2>)
                    }
                }
            }
        }
        // With two or more patterns, sorting by Pattern2.compareTo sets the order. markSubsumed
        // then runs for each pattern from index 1 on, and only patterns not marked subsumed become
        // groups.
        if (patterns.size > 1) {
            patterns.sortWith { a, b -> a.compareTo(b) }
            for (i in 1 until patterns.size) {
                PatternFinder.markSubsumed(patterns, patterns[i], i)
            }
            for (pattern in patterns) {
                if (!pattern.subsumed) {
                    groups.add(pattern.cells as List<GameElement>)
                }
            }
        } else if (patterns.size == 1) {
            // A single pattern skips sorting and marking and is used as is.
            groups.add(patterns[0].cells as List<GameElement>)
        }
        return groups
    }

    /**
     * Picks the first matching case. If both cells carry magic, they combine, and their effects
     * are rewritten on the cells themselves. If only one cell carries same or Super magic and the
     * other is collectable, the magic is aimed at that cell. Otherwise the swap is resolved by the
     * patterns around the two cells. The returned groups are what the swap clears, and an empty
     * list means the swap makes nothing.
     */
    fun checkSwap(
        map: HashMap<GridPoint2, GameElement>,
        cell1: GameElement,
        cell2: GameElement,
        minX: Int,
        maxX: Int,
        minY: Int,
        maxY: Int
    ): ArrayList<List<GameElement>> {
        var groups = ArrayList<List<GameElement>>()
        var m1 = cell1.magic
        var m2 = cell2.magic
        if (m1 != null && m2 != null) {
            // two swapped magic elements combine into one effect
            groups.add(listOf(cell1, cell2))
            // Any pair not matched by a branch below keeps its magic and its two-cell group.
            var t1 = m1.type
            var t2 = m2.type
            // Any mix of two line magics, such as horizontal with vertical, becomes a cross on
            // cell1, and cell2 loses its magic.
            if ((t1 == MagicType.horizontal || t1 == MagicType.vertical)
                    && (t2 == MagicType.horizontal || t2 == MagicType.vertical)) {
                cell1.setMagic(MagicEffectFactory.createEffect(MagicType.cross))
                cell2.setMagic(null)
            } else if ((t1 == MagicType.horizontal && t2 == MagicType.grid)
                    || (t1 == MagicType.grid && t2 == MagicType.horizontal)) {
                // A line with a grid, in either order, becomes bigCross on cell1 only.
                cell1.setMagic(MagicEffectFactory.createEffect(MagicType.bigCross))
                cell2.setMagic(null)
            } else if (t1 == MagicType.vertical && t2 == MagicType.grid
                    || t1 == MagicType.grid && t2 == MagicType.vertical) {
                cell1.setMagic(MagicEffectFactory.createEffect(MagicType.bigCross))
                cell2.setMagic(null)
            } else if (t1 == MagicType.grid && t2 == MagicType.grid) {
                // Two grids are the one combination where both cells get a new effect.
                cell1.setMagic(MagicEffectFactory.createEffect(MagicType.bigGrid))
                cell2.setMagic(MagicEffectFactory.createEffect(MagicType.bigGrid))
            } else if ((t1 == MagicType.same || t1 == MagicType.Super) && (t2 == MagicType.same || t2 == MagicType.Super)) {
                // Any pairing of same and Super becomes clear on cell1. Because this test comes
                // first, the single same and Super branches below only see partners of another
                // type.
                cell1.setMagic(MagicEffectFactory.createEffect(MagicType.clear))
                cell2.setMagic(null)
            } else if (t1 == MagicType.same) {
                (cell1.magic as SameMagic).cell = cell2
                // The group is replaced so that only the same-magic cell resolves, with cell2 as
                // its target and not cleared itself.
                groups = ArrayList()
                groups.add(listOf(cell1))
            } else if (t2 == MagicType.same) {
                (cell2.magic as SameMagic).cell = cell1
                // Mirror of the branch above with the cells' roles swapped.
                groups = ArrayList()
                groups.add(listOf(cell2))
            } else if (t1 == MagicType.Super) {
                (cell1.magic as LinkedMagic).cell = cell2
                // Super behaves like same here, but the cast is to LinkedMagic.
                groups = ArrayList()
                groups.add(listOf(cell1))
            } else if (t2 == MagicType.Super) {
                (cell2.magic as LinkedMagic).cell = cell1
                groups = ArrayList()
                groups.add(listOf(cell2))
            } else if (t1 == MagicType.help && t2 == MagicType.help) {
                // Both cells stay in the two-cell group, and cell2 keeps its help magic.
                cell1.setMagic(MagicEffectFactory.createEffect(MagicType.help2))
            } else if (t1 == MagicType.help) {
                (cell1.magic as HelperMagic).magic = t2
                (cell1.magic as HelperMagic).target = cell2
                // The helper now carries the partner's type and target, so the partner's own magic
                // is removed. A help paired with same or Super never gets here, because those
                // branches come first.
                cell2.setMagic(null)
            } else if (t2 == MagicType.help) {
                (cell2.magic as HelperMagic).magic = t1
                (cell2.magic as HelperMagic).target = cell1
                cell1.setMagic(null)
            }
        } else if (cell1.magic?.type == MagicType.same && cell2.isCollectable()) {
            (cell1.magic as SameMagic).cell = cell2
            // Reached only when cell2 has no magic, since magic pairs take the first branch. The
            // group holds just the same-magic cell.
            groups.add(listOf(cell1))
        } else if (cell2.magic?.type == MagicType.same && cell1.isCollectable()) {
            (cell2.magic as SameMagic).cell = cell1
            // Mirror of the branch above. A same cell next to a non-collectable partner falls
            // through to pattern search.
            groups.add(listOf(cell2))
        } else if (cell1.magic?.type == MagicType.Super && cell2.isCollectable()) {
            (cell1.magic as LinkedMagic).cell = cell2
            // Same handling for Super magic, aimed through LinkedMagic.
            groups.add(listOf(cell1))
        } else if (cell2.magic?.type == MagicType.Super && cell1.isCollectable()) {
            (cell2.magic as LinkedMagic).cell = cell1
            // Mirror of the branch above with the cells' roles swapped.
            groups.add(listOf(cell2))
        } else {
            // plain swap: keep the non-overlapping patterns around either cell
            val cells1 = PatternFinder.findPatterns(map, cell1, minX, maxX, minY, maxY)
            // Patterns are searched only from the two swapped cells, not from the whole area.
            // Either search may return null or nothing.
            val cells2 = PatternFinder.findPatterns(map, cell2, minX, maxX, minY, maxY)
            val patterns = ArrayList<PatternFinder.Pattern2>()
            if (!cells1.isNullOrEmpty()) patterns.addAll(cells1 as List<PatternFinder.Pattern2>)
            if (!cells2.isNullOrEmpty()) patterns.addAll(cells2 as List<PatternFinder.Pattern2>)
            // Same sort-and-mark step as findPatternGroups over the pooled patterns.
            if (patterns.size > 1) {
                patterns.sortWith { a, b -> a.compareTo(b) }
                for (i in 1 until patterns.size) {
                    PatternFinder.markSubsumed(patterns, patterns[i], i)
                }
                for (j in patterns.indices) {
                    if (!patterns[j].subsumed) {
                        groups.add(patterns[j].cells as List<GameElement>)
                    }
                }
            } else if (patterns.size == 1) {
                groups.add(patterns[0].cells as List<GameElement>)
            }
        }
        return groups
    }

    /**
     * Kind 0, kind 1 and every other kind bind different layouts into the same three slots, so
     * readers must cast them to the types used for their kind. A name missing from the group
     * leaves its slot null. On a kind-3 instance the else branch replaces the board, grid and
     * finder.
     */
    fun bindActors(group: Group) {
        when (kind) {
            0 -> {
                first = group.findActor<Image>("star")
                second = group.findActor<ImageButton>("close")
                level = group.findActor<LabelButton>("confirm")
            }
            1 -> {
                second = group.findActor<Label>("numLabel")
                level = group.findActor<AdButton>("buy")
                first = group.findActor<Image>("img")
            }
            else -> {
                second = group.findActor<Label>("textLabel")
                first = group.findActor<Image>("bg")
                level = group.findActor<Image>("img")
            }
        }
    }


    /** The board this finder works on. */
    val board: Any?
        get() = level

    /** The fence standing between two cells, if any. */
    fun findSwapPair(x1: Int, y1: Int, x2: Int, y2: Int): FenceActor? = findPendingSwap(x1, y1, x2, y2)

    /**
     * Same lookup as findSwapPair, matching the two cells in either order.
     */
    fun findSwapBlocker(x1: Int, y1: Int, x2: Int, y2: Int): FenceActor? = findPendingSwap(x1, y1, x2, y2)

    /** The possible moves in the area. */
    fun collectLinked(map: HashMap<GridPoint2, GameElement>, minX: Int, maxX: Int, minY: Int, maxY: Int): ArrayList<MatchEntry> =
        collectMatchEntries(map, minX, maxX, minY, maxY)

    /**
     * Returns the same deduplicated entries in scan order as collectMatchEntries, with no extra
     * processing.
     */
    fun findPossibleMoves(map: HashMap<GridPoint2, GameElement>, minX: Int, maxX: Int, minY: Int, maxY: Int): ArrayList<MatchEntry> =
        collectMatchEntries(map, minX, maxX, minY, maxY)

    /**
     * Not sorted beyond the scan order of collectMatchEntries.
     */
    fun findSortedMatches(map: HashMap<GridPoint2, GameElement>, minX: Int, maxX: Int, minY: Int, maxY: Int): ArrayList<MatchEntry> =
        collectMatchEntries(map, minX, maxX, minY, maxY)

    /** The matches standing on the board in the area. */
    fun findMatches(map: HashMap<GridPoint2, GameElement>, minX: Int, maxX: Int, minY: Int, maxY: Int): ArrayList<List<GameElement>> =
        findPatternGroups(map, minX, maxX, minY, maxY)

    /**
     * Returns the groups themselves, not a flag, and an empty list means no match.
     */
    fun hasMatches(map: HashMap<GridPoint2, GameElement>, minX: Int, maxX: Int, minY: Int, maxY: Int): ArrayList<List<GameElement>> =
        findPatternGroups(map, minX, maxX, minY, maxY)

    /**
     * Same result as findMatches.
     */
    fun findInstantMatches(map: HashMap<GridPoint2, GameElement>, minX: Int, maxX: Int, minY: Int, maxY: Int): ArrayList<List<GameElement>> =
        findPatternGroups(map, minX, maxX, minY, maxY)

    /**
     * Also rewrites the swapped cells' magic, as checkSwap does.
     */
    fun resolveSwap(map: HashMap<GridPoint2, GameElement>, cell1: GameElement, cell2: GameElement, minX: Int, maxX: Int, minY: Int, maxY: Int): ArrayList<List<GameElement>> =
        checkSwap(map, cell1, cell2, minX, maxX, minY, maxY)

    /**
     * The input groups stay first in the result, followed by the added one-cell groups.
     */
    fun expandGroups(map: HashMap<GridPoint2, GameElement>, groups: ArrayList<List<GameElement>>, minX: Int, maxX: Int, minY: Int, maxY: Int): ArrayList<List<GameElement>> =
        avoidSharedCellsAndInherit(map, groups, minX, maxX, minY, maxY)

    /**
     * The starting cell is not added to the set.
     */
    fun collectConnected(map: HashMap<GridPoint2, GameElement>, from: GameElement?, connectedCells: HashSet<GameElement>) =
        collectChainedCells(map, from, connectedCells)

    /**
     * Exact-class match over the visible range.
     */
    fun findElements(type: Class<*>): ArrayList<GameElement> = findTilesOfType(type)


    /**
     * These helpers take the map and area as arguments and read no instance slot, so they work
     * without a board role. JvmStatic exposes them as static methods to Java callers.
     */
    companion object {
        /**
         * Finds all elements of a specific type in the matrix.
         */
        @JvmStatic
        fun findByType(
                map: HashMap<GridPoint2, GameElement>, type: Class<*>, minX: Int,
                maxX: Int, minY: Int, maxY: Int
        ): ArrayList<GameElement> {
            // Upper bounds are exclusive. Cells are compared by exact runtime class, so a subclass
            // of the given type is not found. Results run bottom row first, left to right.
            val myElements = ArrayList<GameElement>()
            for (y in minY until maxY) {
                for (x in minX until maxX) {
                    val pt = GridPoint2(x, y)
                    val cell = map[pt]
                    if (cell != null && cell.javaClass == type) {
                        myElements.add(cell)
                    }
                }
            }
            return myElements
        }

        /**
         * Finds all elements with a specific code in the matrix.
         */
        @JvmStatic
        fun findByCode(
                elements: HashMap<GridPoint2, GameElement>, code: String,
                minX: Int, maxX: Int, minY: Int,
                maxY: Int
        ): ArrayList<GameElement> {
            // Same half-open scan as findByType, with an equality test on the element type's code
            // string.
            val myElements = java.util.ArrayList<GameElement>()
            for (y in minY until maxY) {
                for (x in minX until maxX) {
                    val pt = com.badlogic.gdx.math.GridPoint2(x, y)
                    val cell = elements.get(pt)
                    if (cell != null && cell.elementType.code == code) {
                        myElements.add(cell)
                    }
                }
            }
            return myElements
        }

        /**
         * Adds the four neighbours of the element that it blocks, staying inside the area.
         */
        @JvmStatic
        fun addAdjacentMatches(
            map: HashMap<GridPoint2, GameElement>, element: GameElement,
            set: HashSet<GameElement>, minX: Int, maxX: Int, minY: Int, maxY: Int
        ) {
            // Each neighbour is looked up first and then kept only if it lies inside the half-open
            // area, exists, reports isBlockedBy for this element and is not in the set yet. For an
            // element at (0,5) with minX = 0, the left test x - 1 >= minX fails, so (-1,5) is
            // skipped even if the map holds it.
            val x = element.posX
            val y = element.posY
            var cu = map[GridPoint2(x, y + 1)]
            // An upper neighbour at y + 1 == maxY lies outside the exclusive bound.
            if (y + 1 < maxY) {
                if (cu != null &&
                        cu.isBlockedBy(element) &&
                        !set.contains(cu)) {
                    set.add(cu)
                }
            }
            var cd = map[GridPoint2(x, y - 1)]
            if (y - 1 >= minY) {
                if (cd != null &&
                        cd.isBlockedBy(element) &&
                        !set.contains(cd)) {
                    set.add(cd)
                }
            }
            var cl = map[GridPoint2(x - 1, y)]
            if (x - 1 >= minX) {
                if (cl != null &&
                        cl.isBlockedBy(element) &&
                        !set.contains(cl)) {
                    set.add(cl)
                }
            }
            var cr = map[GridPoint2(x + 1, y)]
            if (x + 1 < maxX) {
                if (cr != null &&
                        cr.isBlockedBy(element) &&
                        !set.contains(cr)) {
                    set.add(cr)
                }
            }
        }
    }
}
