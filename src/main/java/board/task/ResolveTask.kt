/*
 * Runs one numbered step of the board's settle sequence: ending the level, filling collectors,
 * topping up the jam target, dropping goals at exits, handling the no-moves state, advancing help,
 * or reshuffling when no matches remain. The stage fixed at construction picks the branch of
 * execute. Most branches pass control on through helper.runNextListener(params), but some stop the
 * chain or hand the work to another controller or to element animations. Every branch reads and
 * writes the shared board and container state.
 */
package board.task

import app.common.ActorFactory
import app.common.SoundManager
import app.core.LevelGraphBuilder
import app.match3.ElementReleaseRunnable
import app.match3.GameElement
import app.result.GameContainer
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.JudgeResult
import cn.lorrolix.match3.core.enums.PassConditionType

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction

import elements.BringDownGoal

import game.match.rule.BaseStepHandler

import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.k_2

class ResolveTask(
    comboValue: Int,
    @JvmField var stage: Int,
    container: GameContainer,
) : BaseStepHandler(container) {
    /**
     * comboValue is a property of BaseStepHandler; the else branch copies it into board.comboCount
     * before reshuffling.
     */
    init {
        this.comboValue = comboValue
    }

    /**
     * Stages 0 to 5 have their own branch, and any other value, including 6 from the secondary
     * constructor, runs the match check and reshuffle.
     */
    override fun execute(params: Map<*, *>?, helper: LevelGraphBuilder) {
        when (stage) {
            0 -> {
                // A board already marked as shuffling is finished before any target check is made.
                if (board.shuffling) {
                    LevelEnd.finish(board)
                    return
                }
                // When the board has ended, nothing runs and runNextListener is not called, so the
                // chain stops here.
                if (!board.ended) {
                    // The result here can only be reward or goOn, so the success test below passes
                    // only through reward.
                    val result = if (k_2.targetsReached(board.progressInfo)) JudgeResult.reward else JudgeResult.goOn
                    val movesUsed = board.statistics.moveCount
                    // A fixed cap of 60 moves ends the level whether or not the targets are met.
                    if (movesUsed >= 60) {
                        LevelEnd.finish(board)
                        return
                    }
                    // When the targets are met, the board is flagged dirty and both outcomes of
                    // the move-limit comparison lead to LevelEnd.finish.
                    if (result == JudgeResult.success || result == JudgeResult.reward) {
                        board.dirty = true
                        if (movesUsed <= board.levelData.getPassCondition().getMoveLimit()) {
                            LevelEnd.finish(board)
                            return
                        }
                        LevelEnd.finish(board)
                        return
                    }
                    // Only this path of stage 0 marks the board settled and continues the chain.
                    board.settled = true
                    helper.runNextListener(params)
                }
            }

            1 -> {
                // Each pending collector below level 8 gains one level and replays its fill clips;
                // collectors already at 8 are left as they are.
                if (board.pendingCollectors.isNotEmpty()) {
                    for (collector in board.pendingCollectors) {
                        var level = collector.fillLevel
                        if (level < 8) {
                            level++
                            collector.fillLevel = level
                            val view = collector.view
                            // Clip names come from the level read back from the view's element,
                            // and only values 0 to 8 get clips. Example: a level of 5 plays
                            // create5 once and then queues idle5, while 8 queues full in place of
                            // an idle clip.
                            val shownLevel = view.element.fillLevel
                            if (shownLevel >= 0 && shownLevel <= 8) {
                                view.animation.setAnimation("create$shownLevel", false)
                                if (shownLevel == 8) {
                                    view.animation.addAnimation("full")
                                    continue
                                }
                                view.animation.addAnimation("idle$shownLevel")
                            }
                        }
                    }
                    // The list is emptied after the loop, so each queued collector gains at most
                    // one level per run of this stage.
                    board.pendingCollectors.clear()
                }
                helper.runNextListener(params)
            }

            2 -> {
                // The fill-jam target is preferred, and the drop-jam target is read only when
                // there is no fill-jam target.
                var target = board.levelData.getPassCondition().getTarget(PassConditionType.fillJam.type)
                if (target == null) {
                    target = board.levelData.getPassCondition().getTarget(PassConditionType.dropJam.type)
                }
                if (target != null && !target.isCompleted()) {
                    // Cells that have a floor, are not disabled and have no cover are counted, and
                    // any shortfall against the remaining count goes to the scoreboard. Example: a
                    // target of 30 with 10 collected leaves 20 missing; 15 such cells give an
                    // extra of 5, so jamProgress.count and the jam target both rise by 5.
                    val missing = target.targetCount - target.collectedCount
                    var uncovered = 0
                    for (y in 0 until board.rows) {
                        var x = 0
                        while (x < board.columns) {
                            val floor = board.getFloor(x, y)
                            if (floor != null && !floor.disabled && board.getCover(x, y) == null) {
                                uncovered++
                            }
                            x++
                        }
                    }
                    val extra = missing - uncovered
                    // An extra of zero or less leaves the scoreboard unchanged.
                    if (extra > 0) {
                        val scoreboard = container.gameScreen.scoreboard
                        scoreboard.jamProgress.count += extra
                        scoreboard.increaseJamTarget(extra)
                    }
                }
                helper.runNextListener(params)
            }

            3 -> {
                // Picks the first goal tile that can be hit and stands on a goal exit; its type is
                // checked again after the lookup by code.
                val firstBroughtDownGoal = board.inputHandler.findTilesByCode(ElementType.goal.code)
                    .firstOrNull { it.elementType == ElementType.goal && it.canBeHit() && board.goalExits.isExit(it.posX, it.posY) } as BringDownGoal?
                if (firstBroughtDownGoal != null) {
                    // The goal is deactivated and recorded as a single-element move, then handed
                    // to swapController. This branch calls runNextListener only when no such goal
                    // exists.
                    firstBroughtDownGoal.state.active = false
                    val movement = board.recordMove(null, null, arrayListOf(f_2.singleList(firstBroughtDownGoal)), true)
                    container.swapController.execute(movement)
                } else {
                    helper.runNextListener(params)
                }
            }

            4 -> {
                if (board.shuffling) {
                    // With shuffling set, only the no-moves result is shown. While the board has
                    // ended or the container is busy, nothing happens and the chain does not
                    // advance.
                    container.gameScreen.resultController.showNoMoves()
                } else if (!board.ended && !container.isBusy()) {
                    board.settled = true
                    helper.runNextListener(params)
                }
            }

            5 -> {
                // Help advances only when both a step controller and a help container exist. The
                // next help entry is shown, or, once none remain, the help is finished and both
                // help fields are cleared so later runs skip it.
                val session = container.stepController
                if (session != null) {
                    val sessionBoard = session.board
                    val helpContainer = sessionBoard.helpContainer
                    if (helpContainer != null) {
                        if (helpContainer.hasNext()) {
                            session.showHelp(helpContainer.showNext())
                        } else {
                            helpContainer.finishHelp()
                            sessionBoard.helpContainer = null
                            sessionBoard.helpStep = null
                        }
                    }
                }
                // runNextListener is called in every case of this stage.
                helper.runNextListener(params)
            }

            else -> {
                // Searches the visible window for matches. If any are found, the chain continues
                // at once; if none are found, a reshuffle starts.
                val groups = board.inputHandler.findSortedMatches(board.cells, board.visibleLeft, board.visibleRight, board.visibleBottom, board.visibleTop)
                val hasMatches = groups.isNotEmpty()
                if (!hasMatches) {
                    board.comboCount = comboValue
                    val shuffle = container.comboController
                    SoundManager.playSound("game/sound.resuffle")
                    shuffle.shuffle()
                    var shuffled = false
                    var attempt = 0
                    // Up to 100 layouts are tried until one has moves and no ready-made matches.
                    do {
                        // Both the sorted and the instant match searches run on the shuffled
                        // position map, within the preview board's visible window.
                        val preview = shuffle.state
                        val state = preview.inputHandler
                        val oldMap = shuffle.posMap
                        val groups = state.findSortedMatches(oldMap, preview.visibleLeft, preview.visibleRight, preview.visibleBottom, preview.visibleTop)
                        val hasRemainingMatches = groups.isNotEmpty()
                        if (hasRemainingMatches &&
                            !f_2.hasItems(preview.inputHandler.findInstantMatches(oldMap, preview.visibleLeft, preview.visibleRight, preview.visibleBottom, preview.visibleTop))
                        ) {
                            // Positions are applied in two passes. Every element is first read
                            // from its old cell and given its target coordinates, and only then
                            // written into the grid, so a putCell never overwrites a cell whose
                            // element has not been read yet.
                            val shuffledElements: MutableList<GameElement> = ArrayList()
                            val map = shuffle.moved
                            for ((key, value1) in map) {
                                val element = preview.getCell(key.x, key.y)!!
                                element.posX = value1.x
                                element.posY = value1.y
                                shuffledElements.add(element)
                            }
                            for (element in shuffledElements) {
                                preview.putCell(element.posX, element.posY, element)
                            }
                            // clearedCells is refilled with exactly the moved elements.
                            val shuffledCells = preview.clearedCells
                            shuffledCells.clear()
                            shuffledCells.addAll(shuffledElements)
                            for (element in shuffledElements) {
                                // Each element is marked busy before its actions start, and the
                                // ElementReleaseRunnable is queued as the last step of its
                                // sequence.
                                element.busy = true
                                element.setOrigin(38f, 38f)
                                val ac = element.board
                                // The integer division picks the middle cell. Example: visibleLeft 0
                                // and visibleRight 9 gives offsetX 4, so startX = 4 * 76 - 38 =
                                // 266.
                                val offsetX = (ac.visibleRight - ac.visibleLeft) / 2 + ac.visibleLeft
                                val offsetY = (ac.visibleTop - ac.visibleBottom) / 2 + ac.visibleBottom
                                val startX = offsetX * 76f - 38f
                                val startY = offsetY * 76f - 38f
                                // Travel time is distance divided by 600, and the delay tops it up
                                // so that gathering plus waiting lasts at least 0.8 seconds.
                                // Example: a distance of 300 gives duration1 0.5 and delay 0.3; a
                                // distance of 600 gives 1.0 and no delay.
                                val duration1 = com.badlogic.gdx.math.Vector2.dst(startX, startY, element.posX * 76f, element.posY * 76f) / 600f
                                var delayTime = 0.8f - duration1
                                if (delayTime < 0f) {
                                    delayTime = 0f
                                }
                                // Gather at the board centre, wait, then fly out to the new cell.
                                val gather: MoveToAction = Actions.moveTo(startX, startY, duration1)
                                val exp5 = Interpolation.exp5
                                val moveIn: ParallelAction = Actions.parallel(gather, Actions.scaleTo(0.5f, 0.5f, duration1, exp5))
                                val delay: DelayAction = Actions.delay(delayTime)
                                val moveOut: MoveToAction = Actions.moveTo(element.posX * 76f, element.posY * 76f, duration1, exp5)
                                // During the outward flight the scale rises from the 0.5 reached
                                // while gathering to 1.5 over the first half, then returns to 1
                                // over the second half.
                                val halfDuration = duration1 / 2f
                                element.addAction(
                                    Actions.sequence(
                                        moveIn,
                                        delay,
                                        Actions.parallel(
                                            moveOut,
                                            Actions.sequence(
                                                Actions.scaleTo(1.5f, 1.5f, halfDuration, exp5),
                                                Actions.scaleTo(1f, 1f, halfDuration, exp5),
                                            ),
                                        ),
                                        Actions.run(ElementReleaseRunnable(element)),
                                    ),
                                )
                            }
                            // The refresh tip is added once per accepted layout, after every
                            // element has its actions.
                            ActorFactory.addActorToStage("game/tips", "refresh", 360f, 640f, shuffle.context.stage)
                            shuffled = true
                            break
                        }
                        shuffle.shuffle()
                    } while (++attempt < 100)
                    val swapBoard = board
                    // If no tried layout passes, the board is marked shuffling, which stages 0 and
                    // 4 read, and the chain continues. When a layout is accepted, this branch does
                    // not call runNextListener.
                    if (!shuffled) {
                        swapBoard.shuffling = true
                        helper.runNextListener(params)
                    }
                } else {
                    helper.runNextListener(params)
                }
            }
        }
    }

    /**
     * Maps a stage number to its combo value and stage. Example: stage 3 gives comboValue 120 and
     * stage 3. Stage 6 stays 6 and so runs the else branch, and any value outside 1 to 6, such as
     * 0 or 9, becomes stage 0 with comboValue 1040.
     */
    constructor(stage: Int, container: GameContainer) : this(
        when (stage) {
            1 -> 12
            2 -> 20
            3 -> 120
            4 -> 1040
            5 -> 1020
            6 -> 1000
            else -> 1040
        },
        stage.takeIf { it in 1..6 } ?: 0,
        container,
    )
}
