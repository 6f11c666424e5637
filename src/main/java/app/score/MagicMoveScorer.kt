/*
 * Scores moves, swaps and magic activations on a LevelBoard by counting reachable cells that have
 * no levelCell, each worth scoreBonus. scoreBonus compares the count taken at construction with a
 * fresh countCells, so the reward grows as qualifying cells disappear. scoreMove first copies
 * cover flags between elements and then totals the cascade. Only covered cascade elements earn the
 * extra bonus, so those flag writes must come before the summing loop.
 */
package app.score

import app.activation.Activation
import app.board.input.MagicEffectFactory
import app.core.LevelGraphBuilder
import elements.BlankElement
import elements.SameBarrier
import app.magic.HelperMagic
import app.match3.GameElement
import app.match3.LevelBoard
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.GridPoint2
import java.util.ArrayList
import java.util.HashSet

/**
 * 魔灵移动计分器：跟踪场上有效格子数，通过 scoreBonus 按初始与当前格子数之比计算奖励分。
 */
class MagicMoveScorer(board: LevelBoard) : MatchScorer(board) {
    /** 构造时统计的有效格子数，作为 scoreBonus 的基准 */
    val initialCellCount = countCells()

    /** 按魔法类型展开目标格，统计相连格子中没有 LevelCell 的格子并计奖励分 */
    override fun scoreActivation(activation: Activation): Int {
        // The cast fails for a non-GameElement, and an element without a levelCell scores 0.
        val element = activation.element as GameElement
        val levelCell = element.levelCell
        var score = 0
        if (levelCell == null) {
            return 0
        }
        val elements = ArrayList<GameElement>()
        elements.add(element)
        val effect = MagicEffectFactory.createEffect(activation.magicType as MagicType)
        val board: LevelBoard = this.board
        val targets = effect.findTargets(board.cells, element, board)
        if (targets != null && targets.size > 0) {
            for (point in targets as List<GridPoint2>) {
                val cell = board.getCell(point.x, point.y)
                // Only free cells join, and the contains check keeps each cell once.
                if (cell != null && cell.isFree() && !elements.contains(cell)) {
                    elements.add(cell)
                }
            }
        }
        // group starts as the activating element plus its targets. collectConnected extends it
        // from each entry only when the activating element has magic; otherwise group is just that
        // list.
        val group = HashSet<GameElement>(elements)
        for (cell in elements) {
            if (element.magic != null) {
                board.inputHandler.collectConnected(board.cells, cell, group)
            }
        }
        // The activating element has a levelCell, so it never counts here. Each scoreBonus call
        // recounts the board, but nothing changes it during this loop: 3 qualifying cells at a
        // bonus of 100 give 300.
        for (cell in group) {
            if (cell.levelCell == null) {
                score += this.scoreBonus()
            }
        }
        return score
    }

    override fun scoreSwap(convertor: LevelGraphBuilder): Int {
        // 元素魔法类型与交换指定的魔法相同时不计分
        val input = (convertor.element as GameElement).magic
        // The swap scores 0 when the helper's magic equals the element's magic type; after that
        // check, reached progress targets give a flat 5.
        if (input != null && (convertor.magic as HelperMagic).magic != null
            && (convertor.element as GameElement).magic.type == (convertor.magic as HelperMagic).magic
        ) {
            return 0
        }
        val board: LevelBoard = this.board
        if (kotlin.jvm.internal.k_2.targetsReached(board.progressInfo)) {
            return 5
        }
        var score = 0
        val group = HashSet<GameElement>()
        // The two branches need opposite levelCell states. An activated helper needs an element
        // without one and earns one bonus for it plus one per connected element without one;
        // otherwise the element must have a levelCell and only connected elements count.
        if ((convertor.magic as HelperMagic).activated) {
            val element = convertor.element as GameElement
            if (element.levelCell == null) {
                score = 0 + this.scoreBonus()
                val magic = element.magic
                if (magic != null) {
                    board.inputHandler.collectConnected(board.cells, element, group)
                    if (group.size > 0) {
                        for (element2 in group) {
                            val cell = element2.levelCell
                            if (cell == null) {
                                score += this.scoreBonus()
                            }
                        }
                    }
                }
            }
        } else {
            val element3 = convertor.element as GameElement
            val magic2 = element3.magic
            if (magic2 != null && element3.levelCell != null) {
                board.inputHandler.collectConnected(board.cells, element3, group)
                if (group.size > 0) {
                    for (element2 in group) {
                        val cell = element2.levelCell
                        if (cell == null) {
                            score += this.scoreBonus()
                        }
                    }
                }
            }
        }
        return score
    }

    override fun scoreMove(move: MatchScorer.ScoreContext): Int {
        val from = move.from
        val to = move.to
        if (kotlin.jvm.internal.f_2.standsOnJam(from) || kotlin.jvm.internal.f_2.standsOnJam(to)) {
            if (from != null) {
                from.state.cover = true
            }
            if (to != null) {
                to.state.cover = true
            }
        }
        // A single one-element match on a SameBarrier copies the barrier's cover onto every
        // match-pending element in all groups.
        if (move.matches.size == 1 && (move.matches[0] as List<*>).size == 1) {
            val single = (move.matches[0] as List<*>)[0] as GameElement
            if (single is SameBarrier) {
                val barrier: GameElement = single
                val groups = move.groups
                for (list in groups) {
                    for (pending in list as List<GameElement>) {
                        if (pending.isMatchPending()) {
                            pending.state.cover = barrier.state.cover
                        }
                    }
                }
            }
        }
        val groupList = move.groups
        for (list2 in groupList) {
            // After spreadJam runs on each group, every magic element passes its cover to free,
            // match-pending cells among its targets, found in move.cellMap rather than on the
            // board.
            kotlin.jvm.internal.f_2.spreadJam(list2)
            for (element in list2 as List<GameElement>) {
                val magic = element.magic
                if (magic != null) {
                    val board = magic.screen
                    val findTargets = magic.findTargets(board.cells, magic.board, board)
                    if (findTargets != null && findTargets.size > 0) {
                        for (gridPoint2 in findTargets as List<GridPoint2>) {
                            val lookupCell = LevelBoard.lookupCell(
                                gridPoint2.x,
                                gridPoint2.y,
                                move.cellMap
                            )
                            if (lookupCell != null && lookupCell.isFree() && lookupCell.isMatchPending()) {
                                lookupCell.state.cover = element.state.cover
                            }
                        }
                    }
                }
            }
        }
        // Each cascade element adds MatchScorer's scoreWithBonus, not this class's override. It
        // adds one scoreBonus more when it allows a match, is pending, is covered and has no
        // levelCell.
        var iterator: MutableIterator<*> = move.cascade.iterator()
        var score = 0
        while (true) {
            if (iterator.hasNext()) {
                val cascaded = iterator.next() as GameElement
                score += super.scoreWithBonus(cascaded)
                if (cascaded.allowsMatch() && cascaded.isMatchPending() && cascaded.state.cover
                    && cascaded.levelCell == null
                ) {
                    score += this.scoreBonus()
                }
            } else {
                return score
            }
        }
    }

    /** 统计场上的有效格子数：排除空值、BlankElement 及带 LevelCell 的格子 */
    fun countCells(): Int {
        var count = 0
        val values = board.cells.values.iterator()
        while (values.hasNext()) {
            val element = values.next() as GameElement?
            if (element != null && element !is BlankElement && element.levelCell == null) {
                count++
            }
        }
        return count
    }

    /**
     * 根据剩余格子数动态计算奖励分：公式 = (初始格子数 × 1 / 当前格子数) × 5 × 4。
     * 比值低于 5 时按 5 计。
     */
    fun scoreBonus(): Int {
        val count = initialCellCount
        val c = countCells()
        // With 40 initial and 4 current cells the ratio is 10, giving 200; with 40 and 20 it is 2,
        // raised to 5, giving 100. Zero current cells give Infinity, which converts to
        // Int.MAX_VALUE, or NaN when both are 0, which passes the floor and converts to 0.
        var ratio = (count * 1.0 / c)
        if (ratio < 5) { // 强制改为浮点数 5.0
            ratio = 5 * 1.0
        }
        // 最终结果按 (当前倍率 × 5 × 4) 计算
        return (ratio * 5 * 4).toInt()
    }

    /**
     * 在父类得分上，若元素带魔法和 LevelCell，且相连格子中有不带 LevelCell 的格子，则额外计奖励分。
     */
    override fun scoreWithBonus(element: GameElement): Int {
        val score = super.scoreWithBonus(element)
        val effect = element.effect
        var bonus = false
        // Elements with a onceGrid effect get nothing extra; otherwise at most one scoreBonus is
        // added, however many connected cells lack a levelCell.
        if ((effect == null || effect.type != MagicType.onceGrid) && element.magic != null && element.levelCell != null) {
            val set = HashSet<GameElement>()
            this.board.inputHandler.collectConnected(this.board.cells, element, set)
            if (set.size > 0) {
                for (el in set) {
                    if (el.levelCell == null) {
                        bonus = true
                        break
                    }
                }
            }
        }
        // 满足条件时额外加上 scoreBonus
        return if (bonus) {
            score + this.scoreBonus()
        } else score
    }
}
