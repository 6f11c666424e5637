/*
 * Chooses the highest-scoring swap among those matchHelper.collectLinked returns, and lists the
 * cells a move may start from. bestMatch replays each candidate swap on a copy of the board held
 * in the scorer's shared cellMap. It resolves and expands the matches through the board's
 * inputHandler, then scores the cascade with MatchScorer.scoreMove. Fixed bonuses for magic
 * combinations are added on top, and the candidates are sorted so the top score comes first.
 * movableCells, which hints and elements call, is a separate scan of the live visible area.
 */
package app.score

import app.core.LevelGraphBuilder
import app.core.MatchHelper
import app.match3.GameElement
import app.match3.LevelBoard
import cn.lorrolix.match3.core.entity.MatchEntry
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.GridPoint2
import elements.SameBarrier
import game.match.rule.ElementSweepMagic
import kotlin.jvm.internal.f_2

/**
 * 计算得分最高的 swap，并列出可移动的格子。实现 [HintSource]。
 */
open class HintFinder(
    val matchHelper: MatchHelper,
    scorer: MatchScorer,
) : HintSource {
    /**
     * Construction throws ClassCastException unless matchHelper.board is a LevelBoard.
     */
    val board: LevelBoard = matchHelper.board as LevelBoard
    /**
     * Kept as ScoreCalculator, so bestMatch casts it back to MatchScorer to reach cellMap, board
     * and scoreMove.
     */
    val scorer: ScoreCalculator = scorer

    override fun hints(): List<GameElement> = movableCells()

    // 扫描棋盘找最佳 swap
    fun bestMatch(cellMap: HashMap<GridPoint2, GameElement>, x1: Int, y1: Int, x2: Int, y2: Int): MatchEntry? {
        // The method's parameters are used only here; inside the loop cellMap and x1..y2 are
        // shadowed by locals. No swaps gives null, and a single swap is returned without being
        // simulated or scored.
        val swaps = matchHelper.collectLinked(cellMap, x1, y1, x2, y2)
        if (swaps.size == 0) return null
        if (swaps.size == 1) return swaps[0]

        val candidates = ArrayList<ScoredCandidate>()
        for (hit in swaps) {
            val candidate = ScoredCandidate()
            candidate.candidate = hit
            val scorer = this.scorer as MatchScorer
            val cellMap = scorer.cellMap
            val sp = hit.swap
            val gp1 = GridPoint2(sp.first.posX, sp.first.posY)
            val gp2 = GridPoint2(sp.second.posX, sp.second.posY)
            // This is the same map MatchScorer's own scoring methods clear and refill, so no other
            // scoring call may run during this loop. Refilling it for every hit makes each
            // simulation start from the live board.
            cellMap.clear()
            f_2.copyBoard(scorer.board.cells, cellMap, scorer.board.width, scorer.board.visibleTop)
            // The !! throws if either swap position has no entry in the copied map.
            val ge1 = cellMap[gp1]!!
            val ge2 = cellMap[gp2]!!
            val x1 = ge1.posX
            val y1 = ge1.posY
            val x2 = ge2.posX
            val y2 = ge2.posY
            // Coordinates and map keys are exchanged together: ge1 is stored under gp2 and ge2
            // under gp1, so lookups by position see the swapped board.
            ge1.posX = x2
            ge1.posY = y2
            ge2.posX = x1
            ge2.posY = y1
            cellMap[gp1] = ge2
            cellMap[gp2] = ge1

            // matches keeps what resolveSwap returned, while mArray may gain extra groups below;
            // ScoreContext gets both.
            var matches = scorer.board.inputHandler.resolveSwap(
                cellMap, ge1, ge2, scorer.board.visibleLeft, scorer.board.visibleRight,
                scorer.board.visibleBottom, scorer.board.visibleTop)
            var mArray = ArrayList(matches)

            // 唯一的消除是单个 SameBarrier 时，把 collectSameType 收集到的其余元素逐个补进分组
            if (matches.size == 1 && matches[0].size == 1) {
                val target = matches[0][0]
                if (target is SameBarrier) {
                    val magic = ElementSweepMagic(null)
                    magic.board = scorer.board
                    for (e in magic.collectSameType(target, cellMap)) {
                        if (!f_2.anyGroupContains(matches, e)) {
                            val entry = ArrayList<GameElement>()
                            entry.add(e)
                            mArray.add(entry)
                        }
                    }
                }
            }

            val autoList = scorer.board.inputHandler.expandGroups(
                cellMap, mArray, scorer.board.visibleLeft, scorer.board.visibleRight,
                scorer.board.visibleBottom, scorer.board.visibleTop)
            // The flattened expansion becomes ctx.cascade, the only list scoreMove sums.
            val tasks = ArrayList(f_2.flatten(autoList))
            val ctx = MatchScorer.ScoreContext()
            ctx.cellMap = cellMap
            ctx.matches = matches
            ctx.groups = mArray
            ctx.cascade = tasks
            ctx.from = ge1
            ctx.to = ge2

            var score = scorer.scoreMove(ctx)
            // Reads activeMagic on the live swap elements, not the copies. Example: Super with
            // grid adds 250, same with vertical 200, help with horizontal 150; unlisted pairs such
            // as Super with Super or horizontal with vertical add nothing.
            val m1 = hit.swap.first.activeMagic()
            val m2 = hit.swap.second.activeMagic()
            if (m1 != null && m2 != null) {
                val t1 = m1.type
                val t2 = m2.type
                if ((t1 === MagicType.Super && t2 === MagicType.grid) || (t1 === MagicType.grid && t2 === MagicType.Super))
                    score += 250  // Super+Grid
                else if ((t1 === MagicType.Super && t2 === MagicType.horizontal) || (t1 === MagicType.horizontal && t2 === MagicType.Super))
                    score += 250  // Super+Horizontal
                else if ((t1 === MagicType.Super && t2 === MagicType.vertical) || (t1 === MagicType.vertical && t2 === MagicType.Super))
                    score += 250  // Super+Vertical
                else if ((t1 === MagicType.Super && t2 === MagicType.help) || (t1 === MagicType.help && t2 === MagicType.Super))
                    score += 250  // Super+Help
                else if ((t1 === MagicType.same && t2 === MagicType.grid) || (t1 === MagicType.grid && t2 === MagicType.same))
                    score += 200  // Same+Grid
                else if ((t1 === MagicType.same && t2 === MagicType.horizontal) || (t1 === MagicType.horizontal && t2 === MagicType.same))
                    score += 200  // Same+Horizontal
                else if ((t1 === MagicType.same && t2 === MagicType.vertical) || (t1 === MagicType.vertical && t2 === MagicType.same))
                    score += 200  // Same+Vertical
                else if ((t1 === MagicType.same && t2 === MagicType.help) || (t1 === MagicType.help && t2 === MagicType.same))
                    score += 200  // Same+Help
                else if (t1 === MagicType.help && t2 === MagicType.help)
                    score += 150  // Help+Help
                else if (t1 === MagicType.help && (t2 === MagicType.horizontal || t2 === MagicType.vertical || t2 === MagicType.grid))
                    score += 150  // Help+Horizontal/Vertical/Grid
                else if (t2 === MagicType.help && (t1 === MagicType.horizontal || t1 === MagicType.vertical || t1 === MagicType.grid))
                    score += 150  // Horizontal/Vertical/Grid+Help
            }

            // Independent of the pair bonus, so both can apply: a Super+grid swap whose
            // hit.magicType is grid gets 250 + 200 on top of the cascade score.
            val magicType = hit.magicType
            if (magicType != null) {
                when (magicType) {
                    MagicType.Super -> score += 300  // Super alone
                    MagicType.same -> score += 250  // Same alone
                    MagicType.grid -> score += 200  // Grid alone
                    MagicType.help, MagicType.horizontal, MagicType.vertical -> score += 70  // Help/Horizontal/Vertical alone
                    else -> {}
                }
            }

            candidate.score = score
            candidates.add(candidate)
        }

        // compareTo is reversed, so index 0 holds the highest score; the sort is stable, so among
        // equal scores the earliest hit from collectLinked wins.
        candidates.sort()

        return candidates[0].candidate
    }

    // 扫描棋盘所有可机动位置
    open fun movableCells(): ArrayList<GameElement> {
        val candidates = ArrayList<GameElement>()
        // Rows run from visibleBottom up to, but not including, visibleTop, and columns from
        // visibleLeft up to visibleRight.
        var y = board.visibleBottom
        while (y < board.visibleTop) {
            var x = board.visibleLeft
            while (x < board.visibleRight) {
                val cell = board.getCell(x, y)
                if (cell != null && cell.isFree && !board.colCells.contains(cell) && !board.specialCells.contains(cell)) {
                    val magic = cell.magic
                    if (magic == null || magic.type !== MagicType.onceGrid)
                        candidates.add(cell)
                }
                x++
            }
            y++
        }
        return candidates
    }

    /**
     * compareTo compares the other score to this one, so higher scores sort first.
     */
    class ScoredSwap : Comparable<ScoredSwap> {
        lateinit var swap: LevelGraphBuilder
        var score = 0
        override fun compareTo(other: ScoredSwap): Int = other.score.compareTo(score)
    }

    /**
     * Inner class, so each instance holds a reference to its HintFinder; sorts descending like
     * ScoredSwap.
     */
    inner class ScoredCandidate : Comparable<ScoredCandidate> {
        lateinit var candidate: MatchEntry
        var score = 0
        override fun compareTo(other: ScoredCandidate): Int = other.score.compareTo(score)
    }

    /** The cells a move may start from. */
    val elements: ArrayList<GameElement>
        get() = movableCells()

    val hintEngine: ScoreCalculator
        get() = scorer
}
