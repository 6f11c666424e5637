/*
 * Turns simulated board changes into a weighted score where larger is better. scoreActivation and
 * scoreSwap clear and refill the shared cellMap, seed a group list, expand it through the board's
 * inputHandler and sum baseScore over the result. scoreMove instead sums scoreWithBonus over a
 * cascade that HintFinder.bestMatch builds. scoreCell holds the per-element weights all these
 * paths rest on.
 */
package app.score

import app.activation.Activation
import app.board.input.MagicEffectFactory
import app.core.LevelGraphBuilder
import app.magic.HelperMagic
import app.match3.GameElement
import app.match3.LevelBoard
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.GridPoint2
import elements.Add5MovesElement
import elements.BarrierElement
import elements.DropableBarrier
import elements.SuperMagicElement
import elements.HelperProducer
import elements.HorizontalBarrier
import elements.LayerBarrier
import elements.LeveledTile
import elements.LinkedBarrier
import elements.TrackedCollectElement
import elements.VerticalBarrierElement
import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.k_2

/**
 * 模拟两种动作给出一个分数值，越大越好：
 *   - [scoreActivation]：模拟激活一个魔法
 *   - [scoreSwap]：模拟一次 swap 的连锁影响
 *
 * 实现 [ScoreCalculator] 接口。
 */
open class MatchScorer(val board: LevelBoard) : ScoreCalculator {
    // 模拟时复用的工作 Map（避免重复分配）
    val cellMap = HashMap<GridPoint2, GameElement>()

    /**
     * 模拟 [activation] 被激活后会消除的格子，返回 cell-type 加权分数，越大越好。
     */
    override fun scoreActivation(activation: Activation): Int {
        cellMap.clear()
        f_2.copyBoard(board.cells, cellMap, board.width, board.visibleTop)

        val ge = activation.element as GameElement
        // ec is the copied element at the activation's position, may be null, and is placed first
        // in mList.
        val ec = cellMap[GridPoint2(ge.posX, ge.posY)]

        val mList = ArrayList<GameElement?>()
        mList.add(ec)

        val ef = MagicEffectFactory.createEffect(activation.magicType as MagicType)
        val pts = ef.affectedCells(cellMap, ec, board)
        if (pts != null && pts.isNotEmpty()) {
            for (pt in pts) {
                val t = LevelBoard.lookupCell(pt.x, pt.y, cellMap)
                // Only free cells are added, and contains skips repeats, so the seed and duplicate
                // points from affectedCells count once; null or empty affectedCells leaves only
                // the seed.
                if (t != null && t.isFree && !mList.contains(t))
                    mList.add(t)
            }
        }

        var mArray = f_2.eachInOwnGroup(mList)
        // expandGroups is handed a new list rather than the one f_2.eachInOwnGroup returned.
        mArray = ArrayList(mArray)
        val autoList = board.inputHandler.expandGroups(
            cellMap, mArray, board.visibleLeft, board.visibleRight, board.visibleBottom, board.visibleTop)
        var score = 0
        // baseScore is used here, so scoreWithBonus's help and Super bonuses do not apply.
        for (list in ArrayList(f_2.flatten(autoList))) score += baseScore(list as GameElement)
        return score
    }

    /**
     * 模拟两个元素互换的连锁影响，返回 cell-type 加权分数，越大越好。
     */
    override fun scoreSwap(swap: LevelGraphBuilder): Int {
        val ge = swap.payload as GameElement
        val ec = swap.extra as HelperMagic

        // The 0 case is checked before the targets check, and both early returns leave cellMap
        // untouched.
        if (ge.activeMagic() != null && ec.magic != null && ge.activeMagic().type === ec.magic)
            return 0  // 元素魔法类型与 helper 的魔法类型相同时记 0 分

        if (k_2.targetsReached(board.progressInfo)) return 5

        cellMap.clear()
        f_2.copyBoard(board.cells, cellMap, board.width, board.visibleTop)
        // Only the payload's copy is seeded; no cells are exchanged, and the HelperMagic matters
        // only in the check above.
        val e1 = cellMap[GridPoint2(ge.posX, ge.posY)]

        val groups = ArrayList<GameElement?>()
        groups.add(e1)
        // The copy is taken before f_2.eachInOwnGroup runs on groups, so the second call works on a list that
        // has not been touched.
        val groupsCopy = ArrayList(groups)
        f_2.eachInOwnGroup(groups)
        // Only this result is passed on; the first call's result is dropped.
        val mArray = f_2.eachInOwnGroup(groupsCopy)

        val autoList = board.inputHandler.expandGroups(
            cellMap, mArray, board.visibleLeft, board.visibleRight, board.visibleBottom, board.visibleTop)
        var score = 0
        for (list in ArrayList(f_2.flatten(autoList))) score += baseScore(list as GameElement)
        return score
    }

    /**
     * 由格子自身决定的静态分数。能配对的 GemTile 基础分为 15，其余为 5。
     */
    fun scoreCell(g: GameElement): Int {
        // Base is 15 only for a SuperMagicElement whose code hasPartner accepts, else 5. The
        // clear-magic +1000 applies regardless of type; in the chain below only the first matching
        // branch adds. Example: a non-partner TrackedCollectElement with count 7 and clear magic
        // scores 5 + 1000 + 200 = 1205.
        var score = if (g is SuperMagicElement && board.levelData.hasPartner(g.elementType.code)) 15 else 5
        if (g.magic != null && g.magic.type === MagicType.clear) score += 1000
        if (g is BarrierElement) score += if (g.barrierLevel == 1) 15 else 10
        else if (g is TrackedCollectElement) {
            // Counts come from source when set; 8 or more adds nothing, below 5 adds 30.
            val eo = if (g.source != null) g.source as TrackedCollectElement else g
            val count = eo.trackedCount
            when {
                count >= 8 -> score += 0
                count == 7 -> score += 200
                count == 6 -> score += 150
                count == 5 -> score += 50
                else -> score += 30
            }
        } else if (g is HelperProducer) {
            when (g.hitsLeft) {
                0 -> score += 0
                1 -> score += 60
                2 -> score += 40
                3 -> score += 30
                4 -> score += 20
                else -> {}
            }
        } else if (g is DropableBarrier) score += 15
        else if (g is LayerBarrier) score += 10
        else if (g is LeveledTile) {
            when (g.gemLevel) {
                1 -> score += 60
                2 -> score += 40
                3 -> score += 25
                4 -> score += 20
                else -> {}
            }
        } else if (g is LinkedBarrier) score += 30
        else if (g is Add5MovesElement) {
            when (g.movesLeft) {
                1 -> score += 300
                2 -> score += 250
                3 -> score += 200
                4 -> score += 150
                else -> {}
            }
        } else if (g is HorizontalBarrier || g is VerticalBarrierElement) {
            // HorizontalBarrier supplies hitsLeft and VerticalBarrierElement barrierCount; both
            // share the 1..4 table.
            val bar = when (g) {
                is HorizontalBarrier -> g.hitsLeft
                is VerticalBarrierElement -> g.barrierCount
                else -> 0
            }
            when (bar) {
                1 -> score += 60
                2 -> score += 40
                3 -> score += 25
                4 -> score += 20
                else -> {}
            }
        } else {
            // 其余元素持有 lock 时 +10，否则只得基础分。
            if (g.lock != null) score += 10
        }
        return score
    }

    /**
     * Only scoreMove uses this, so the help +60 and Super +250 reach bestMatch scores only.
     */
    open fun scoreWithBonus(g: GameElement): Int {
        val m = g.magic
        var s = scoreCell(g)
        if (m != null && m.type === MagicType.help) s += 60
        if (m != null && m.type === MagicType.Super) s += 250
        return s
    }

    open fun scoreMove(ctx: ScoreContext): Int {
        var score = 0
        // Only cascade is read; the other ScoreContext fields are filled by bestMatch and left for
        // overrides.
        for (g in ctx.cascade) {
            score += scoreWithBonus(g)
        }
        return score
    }

    /**
     * Overriding this changes scoreActivation and scoreSwap but not scoreMove.
     */
    open fun baseScore(g: GameElement): Int = scoreCell(g)


    /**
     * 一次 swap 模拟的上下文数据。
     */
    class ScoreContext {
        // Reading any of these before it is set throws UninitializedPropertyAccessException;
        // bestMatch sets all six.
        lateinit var cellMap: HashMap<GridPoint2, GameElement>
        lateinit var matches: ArrayList<List<GameElement>>
        lateinit var groups: ArrayList<List<GameElement>>
        lateinit var cascade: ArrayList<GameElement>
        lateinit var from: GameElement
        lateinit var to: GameElement
    }
}
