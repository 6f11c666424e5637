/*
 * Turns a MoveResult into the chain of elements a move destroys. refreshMatches clears the timing
 * flag and score map, then runs createMagic on each matched group. createMagic picks an anchor and
 * a magic for large groups and starts collectChain on every group member. collectChain then
 * follows magic areas and bomb neighbours recursively, adding elements to chainElements. After
 * that, fences touching chain elements are gathered into fenceList. finishMove runs this process,
 * makes chain elements and exploding fences act, plays a combo sound and may use up a move.
 */
package app.match.magic

import app.core.MatchHelper
import elements.LayerBarrier
import app.match3.FenceActor
import app.match3.GameElement
import app.match3.LevelBoard
import app.result.GameContainer
import app.common.SoundManager
import cn.lorrolix.match3.core.entity.MagicPlan
import cn.lorrolix.match3.core.entity.MoveResult
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.MathUtils
import java.util.ArrayList
import java.util.HashSet

open class MatchResolver(val context: GameContainer) {

    val state: LevelBoard = context.gameState

    /**
     * Every group is processed before pending is copied, so pending holds the whole chain from all
     * groups.
     */
    open fun refreshMatches(result: MoveResult) {
        state.isTimed = false
        state.scoreMap.clear()

        for (group in result.groups) {
            createMagic(group, result)
        }

        val chain = result.chainElements
        val pending = ArrayList(chain)
        result.pendingList = pending

        val handler = state.inputHandler
        val fences = (handler.level as LevelBoard).pending
        var nextFences: ArrayList<FenceActor>? = null
        // When the board has no pending fence list, fenceList is set to null rather than to an
        // empty list.
        if (fences != null) {
            nextFences = ArrayList()
            for (elem in pending) {
                // Fences touching this element on either side
                val fenceCandidates = (handler.level as LevelBoard).pending?.let { list ->
                    ArrayList(list.filter { fence ->
                        (fence.cell.x == elem.posX && fence.cell.y == elem.posY) ||
                        (fence.otherCell.x == elem.posX && fence.otherCell.y == elem.posY)
                    })
                } ?: null

                if (fenceCandidates != null && fenceCandidates.size > 0) {
                    for (fence in fenceCandidates) {
                        // Fences whose explodeTimes is Int.MAX_VALUE are skipped. The contains
                        // check adds a fence only once, even when it borders two chain elements.
                        if (fence.explodeTimes != Int.MAX_VALUE && !nextFences.contains(fence)) {
                            nextFences.add(fence)
                        }
                    }
                }
            }
        }
        result.fenceList = nextFences

        System.currentTimeMillis()
        result.matchedList.size
        chain.size
    }

    /**
     * refreshMatches must run first, because the act loops below read the chainElements and
     * fenceList it fills.
     */
    fun finishMove(result: MoveResult) {
        result.toString()
        refreshMatches(result)

        for (elem in result.chainElements) {
            elem.act()
        }

        result.fenceList?.let { fences ->
            if (fences.size > 0) {
                for (fence in result.fenceList) {
                    if (fence.explodes) {
                        fence.act()
                    }
                }
            }
        }

        if (!state.hasStarted) {
            // The stored stepIndex is clamped to 8, so the sound name goes no higher than combo.8.
            // For example, a stepIndex of 11 becomes 8 and plays game/sound.combo.8.
            if (state.stepIndex > 8) {
                state.stepIndex = 8
            }
            SoundManager.playSound("game/sound.combo." + state.stepIndex)
        }

        // A move is used up only when the result is not silent and the level has a move limit.
        if (!result.silent && state.levelData.passCondition.moveLimit > 0) {
            context.decreaseMoves()
        }
    }

    /**
     * Adds elem to the chain and spreads the chain from it. It spreads to cells inside its magic's
     * affected area and, for bombs, to adjacent matches. Elements already in the move record only
     * have their recordCount raised, and elements in matchedCells are left alone.
     */
    fun collectChain(elem: GameElement, result: MoveResult) {
        if (state.isInMoveRecord(elem)) {
            elem.state.recordCount++
        } else if (state.matchedCells.contains(elem)) {
            elem.toString()
        } else {
            result.chainElements.add(elem)

            val magic = elem.getMagic()
            val elemState = elem.state
            if (magic != null) {
                val m = elem.getMagic()
                if (m != null) {
                    val screen = m.screen
                    val targets = m.affectedCells(screen.cells, m.board, screen)
                    if (targets != null && targets.size > 0) {
                        for (pos in targets) {
                            // d is the Chebyshev distance from the source. For example, a source
                            // with priority 0 at (3,3) gives a target at (5,4) d = 2 and so
                            // priority 2.
                            val dx = Math.abs(pos.x - elem.posX)
                            val dy = Math.abs(pos.y - elem.posY)
                            val d = Math.max(dx, dy)
                            val target = state.getCell(pos.x, pos.y)
                            if (target != null) {
                                // A pending-match target becomes flagged when the source is
                                // flagged or when f_2.standsOnJam holds for the target.
                                if (target.isMatchPending() && (elemState.flagged || kotlin.jvm.internal.f_2.standsOnJam(target))) {
                                    target.state.flagged = true
                                }
                                if (target.isFree()) {
                                    val ts = target.state
                                    // A target is entered only once per source element. That stops
                                    // the same source from recursing into it again.
                                    if (!ts.bombSources.contains(elem) && !ts.chainSources.contains(elem)) {
                                        ts.priority = elemState.priority + d
                                        ts.chainSources.add(elem)
                                        ts.effects.add(m)
                                        collectChain(target, result)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A bomb spreads to its adjacent matches only when it was itself matched or is a
            // LayerBarrier.
            if (elem.isBomb() && (result.matchedList.contains(elem) || elem is LayerBarrier)) {
                val extra = HashSet<GameElement>()
                MatchHelper.addAdjacentMatches(state.cells, elem, extra, state.visibleLeft, state.visibleRight, state.visibleBottom, state.visibleTop)
                if (extra.size > 0) {
                    for (adj in extra) {
                        if (!adj.state.bombSources.contains(elem) && !adj.state.chainSources.contains(elem)) {
                            val baseP = elemState.priority
                            // Unlike the magic branch, this added priority comes from the bomb's
                            // priorityOf, not from grid distance.
                            val delta = elem.priorityOf(adj)
                            adj.state.priority = baseP + delta
                            adj.state.bombSources.add(elem)
                            collectChain(adj, result)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets every group member to priority 0 so they act as chain roots. For groups larger than
     * 3, it builds a MagicPlan with an anchor and either a magic type or an element type. It then
     * collects the chain from every member.
     */
    open fun createMagic(group: MutableList<GameElement>, result: MoveResult) {
        for (elem in group) {
            elem.state.priority = 0
        }

        var plan: MagicPlan? = null
        val visited = group.size

        // Groups of 3 or fewer never produce a plan.
        if (visited > 3) {
            var seedIdx = -1

            // A swapped element without magic becomes the anchor of the new magic
            if (result.swapFrom != null && result.swapTo != null) {
                for (i in group.indices) {
                    val cand = group[i]
                    val isSwap = (cand.posX == result.swapFrom.x && cand.posY == result.swapFrom.y) ||
                                 (cand.posX == result.swapTo.x && cand.posY == result.swapTo.y)
                    if (isSwap && cand.magic == null) {
                        seedIdx = i
                        break
                    }
                }
            }

            if (seedIdx < 0) {
                val freeCands = ArrayList<GameElement>()
                for (i in group.indices) {
                    val elem = group[i]
                    if (elem != null && elem.magic == null) {
                        freeCands.add(elem)
                    }
                }
                seedIdx = if (freeCands.size > 0) group.indexOf(freeCands[MathUtils.random(0, freeCands.size - 1)]) else -1
            }

            // When every member already has magic, seedIdx stays -1 and no plan is made.
            if (seedIdx >= 0) {
                val anchor = group[seedIdx]
                var etype: ElementType? = null
                var mtype: MagicType? = null

                // For 4 elements, the result is vertical when f_2.inOneColumn holds, horizontal
                // when f_2.inOneRow holds, and help otherwise. For 5 elements in one line, the
                // anchor's element type becomes same.
                if (group.size == 4) {
                    if (kotlin.jvm.internal.f_2.inOneColumn(group)) {
                        mtype = MagicType.vertical
                    } else if (kotlin.jvm.internal.f_2.inOneRow(group)) {
                        mtype = MagicType.horizontal
                    } else {
                        mtype = MagicType.help
                    }
                } else if (group.size == 5) {
                    if (kotlin.jvm.internal.f_2.inOneColumn(group) || kotlin.jvm.internal.f_2.inOneRow(group)) {
                        etype = ElementType.same
                    } else {
                        var maxX = Int.MIN_VALUE
                        var maxY = Int.MIN_VALUE
                        var minX = Int.MAX_VALUE
                        var minY = Int.MAX_VALUE
                        for (gel in group) {
                            if (gel.posX < minX) minX = gel.posX
                            if (gel.posX > maxX) maxX = gel.posX
                            if (gel.posY < minY) minY = gel.posY
                            if (gel.posY > maxY) maxY = gel.posY
                        }
                        // An L or T shape spanning three rows and three columns
                        if (maxX - minX == 2 && maxY - minY == 2) {
                            mtype = MagicType.grid
                        } else {
                            mtype = MagicType.help
                        }
                    }
                } else if (group.size >= 6) {
                    // Any group of 6 or more gets Super, whatever its shape.
                    mtype = MagicType.Super
                }

                plan = MagicPlan()
                plan.anchor = anchor
                plan.magicType = mtype
                plan.elementType = etype
            }
        }

        for (elem in group) {
            if (plan != null) {
                val a = plan.anchor
                if (a != null) {
                    if (elem == a) {
                        if (plan.magicType != null) {
                            elem.state.magicType = plan.magicType
                        }
                        if (plan.elementType != null) {
                            elem.state.elementType = plan.elementType
                        }
                    } else {
                        // Each non-anchor member records the anchor's position as its swapTarget.
                        elem.state.swapTarget = GridPoint2(a.posX, a.posY)
                    }
                }
            }
            collectChain(elem, result)
        }

        // Statistics are skipped while the board is dirty. An element type of same is counted as
        // MagicType.same.
        if (plan != null && !state.dirty) {
            if (plan.magicType != null) {
                state.statistics.addMagic(plan.magicType)
            }
            if (plan.elementType != null && plan.elementType == ElementType.same) {
                state.statistics.addMagic(MagicType.same)
            }
        }
    }

    /** finishMove under the names the steps call it by. */
    fun handleMove(result: MoveResult) {
        finishMove(result)
    }

    /**
     * A second entry point that does exactly what finishMove does.
     */
    fun execute(result: MoveResult) {
        finishMove(result)
    }
}
