package app.match.magic

import app.chain.ChainHandler
import app.board.hint.RoleHelperActor
import app.core.LevelGraphBuilder
import app.match3.ElementFlyEffect
import app.match3.GameElement
import app.match3.LevelBoard
import app.result.GameContainer
import app.screen.BaseScreen
import board.task.ResolveTask
import cn.lorrolix.match3.core.enums.PassConditionType
import game.match.rule.BaseStepHandler
import game.match.rule.ExtraMatchHandler
import game.match.rule.HelperCrushHandler
import game.match.rule.HelperFlyHandler
import game.match.rule.SuperSameHandler
import game.match.rule.TakeHomeHandler
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import kotlin.jvm.internal.k_2

/**
 * The turn controller of a board (GameContainer.inputHandler). It swaps two elements for the
 * player, waits until every element of the move has exploded (flush) and the board has settled
 * (resume), then runs the registered step handlers as one chain, ordered by their step value.
 * A step that finds more to do starts a new move and the chain is left; once a chain runs
 * through, the exit steps run, the level is judged and the input opens again.
 */
open class ActionLayer(@JvmField val container: GameContainer) {

    @JvmField
    val board: LevelBoard = container.gameState

    @JvmField
    val game: GameContainer = container

    /** The board as a jam board, for the steps only such a board has. */
    @JvmField
    val screen: BaseScreen? = container as? BaseScreen

    /** One-off steps queued for the next chain. */
    @JvmField
    val tasks = ArrayList<ChainHandler>()

    /** The chain being run. */
    @JvmField
    var graph: LevelGraphBuilder = LevelGraphBuilder()

    private var started = false

    /** The steps run each time the board settles after a move. */
    open fun addActions() {
        graph.addListener(ResolveTask(1, container))
        graph.addListener(HelperCrushHandler(container))
        graph.addListener(HelperFlyHandler(container))
        graph.addListener(ResolveTask(3, container))
        graph.addListener(TakeHomeHandler(container))
        graph.addListener(SuperSameHandler(container))
        graph.addListener(ExtraMatchHandler(container))
    }

    /** The steps run once the board has nothing more to clear, before the input opens. */
    open fun addExitActions() {
        graph.addListener(ResolveTask(6, container))
        graph.addListener(ResolveTask(5, container))
        graph.addListener(ResolveTask(4, container))
    }

    /** Called before the first chain of the level. */
    open fun onStart() {
        started = true
    }

    /** Called before each chain: on a drop-jam board the falling jam moves first (fill jam stays). */
    open fun onShow() {
        if (board.passCondition.passConditionType != PassConditionType.dropJam) return
        val filler = screen?.tileFiller ?: return
        filler.fillBoard()
        filler.settleTiles()
    }

    /** The player swaps two neighbours; a swap that makes nothing swaps back. */
    open fun swap(from: GameElement, to: GameElement) {
        if (!from.isAdjacent(to)) {
            return
        }
        container.swapCells(from, to, Runnable { afterSwap(from, to) })
    }

    fun afterSwap(from: GameElement, to: GameElement) {
        val groups = board.inputHandler.checkSwap(
            board.cells, from, to, board.visibleLeft, board.visibleRight, board.visibleBottom, board.visibleTop
        )
        if (groups.isEmpty()) {
            container.swapCells(from, to, null)
            return
        }
        board.isTimed = false
        board.stepIndex = 1
        board.statistics.moveCount++
        val move = board.recordMove(from, to, groups, false)
        container.swapController.finishMove(move)
    }

    /**
     * An element that was busy with an animation is free again. When the last piece of a shuffle
     * (the board's cleared cells) has landed, the turn's closing steps go on.
     */
    open fun release(element: GameElement) {
        element.busy = false
        val shuffled = board.clearedCells
        if (shuffled.remove(element) && shuffled.isEmpty()) {
            graph.runNextListener(HashMap<String, Any>())
        }
    }

    /**
     * Called when every element of a move has exploded. Once no move is left exploding, the
     * board fills its holes.
     */
    open fun flush() {
        if (board.moveRecords.isNotEmpty()) {
            return
        }
        board.pendingCells.clear()
        container.finishTurn()
    }

    /** Called when the board has settled: runs the steps. */
    open fun resume() {
        if (!started) {
            onStart()
        }
        runChain(true)
    }

    private fun runChain(actions: Boolean) {
        graph = LevelGraphBuilder()
        graph.extra = FinalStep(actions)
        if (actions) {
            onShow()
            for (task in tasks) graph.addListener(task)
            tasks.clear()
            addActions()
        } else {
            addExitActions()
        }
        @Suppress("UNCHECKED_CAST")
        (graph.payload as MutableList<ChainHandler>).sortBy { (it as? BaseStepHandler)?.stepValue ?: 0 }
        graph.runNextListener(HashMap<String, Any>())
    }

    private var waits = 0

    /**
     * The end of the turn: once the collected pieces have reached the goal panel, a full partner
     * role fires; otherwise the level is judged, and the input opens while the level goes on.
     */
    open fun endTurn() {
        if (ElementFlyEffect.flying > 0 && waits < 30) {
            waits++
            container.addAction(Actions.delay(0.1f, Actions.run { endTurn() }))
            return
        }
        waits = 0
        if (fireRole()) {
            return
        }
        if (!container.handleJudgeResult()) {
            val now = System.currentTimeMillis()
            board.startTime = now
            board.lastTime = now
            board.isTimed = true
            val onComplete = board.onComplete
            board.onComplete = null
            onComplete?.run()
        }
    }

    /** The moves left when each role last fired. */
    private val firedAt = HashMap<RoleHelperActor, Int>()

    /**
     * A partner role whose charge is full fires: the cells it picks explode as one move, or the
     * pieces it places settle, and the turn goes on. A role fires once a move: what its own
     * effect charges waits for the player's next move, or role and cascades could feed each
     * other for minutes.
     */
    fun fireRole(): Boolean {
        val moves = board.progressInfo.moves
        if (board.bonusActive || board.dirty || k_2.targetsReached(board.progressInfo) || moves <= 0) {
            return false
        }
        for (actor in container.gameContext.roleView.roleList) {
            val role = actor as? RoleHelperActor ?: continue
            if (role.count < role.maxCount || firedAt[role] == moves) continue
            firedAt[role] = moves
            val groups = role.elementGroups
            role.useRole(Runnable {
                if (!groups.isNullOrEmpty()) {
                    container.swapController.finishMove(board.recordMove(null, null, groups, true))
                } else {
                    container.finishTurn()
                }
            })
            return true
        }
        return false
    }

    inner class FinalStep(private val actions: Boolean) : ChainHandler() {
        override fun handle(params: Map<String, Any>, chain: LevelGraphBuilder) {
            if (actions) runChain(false) else endTurn()
        }
    }
}
