/*
 * Consumes the helper-to-cell pairing in board.pieceMap. Each helper moves to its cell, and that
 * cell plus any free cells reached by the helper's magic effect get the helper added to their
 * state. These cells are recorded together as one move. The pairing is then cleared, and
 * HelperFinishTask runs with the move after a 0.2 second delay. When the map is null or empty,
 * control passes straight to the next listener.
 */
package game.match.rule

import app.board.input.MagicEffectFactory
import app.core.LevelGraphBuilder
import app.result.GameContainer
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import kotlin.jvm.internal.f_2

class HelperFlyHandler(container: GameContainer) : BaseStepHandler(container) {

    init {
        stepValue = 110
    }

    override fun handle(warp: Map<String, Any>, builder: LevelGraphBuilder) {
        val pieceMap = board.pieceMap
        if (pieceMap.isNullOrEmpty()) {
            builder.runNextListener(warp)
            return
        }

        val changedCells = ArrayList<Any>()
        for (helper in pieceMap.keys) {
            val targetCell = pieceMap[helper]!!
            val helperView = helper.view
            val targetPos = container.cellToStage(targetCell.posX, targetCell.posY)

            helper.clearActions()
            val helperElement = helper.model
            // The actor moves for 0.2 s, runs HelperMoveEndTask on arrival, waits 0.4 s, fades out
            // over 0.1 s and is then removed.
            helper.addAction(
                Actions.sequence(
                    Actions.moveTo(targetPos.x, targetPos.y, 0.2f),
                    Actions.run(HelperMoveEndTask(this, helperView, helperElement, targetCell)),
                    Actions.delay(0.4f),
                    Actions.alpha(0f, 0.1f), Actions.removeActor()
                )
            )

            val helperState = targetCell.state
            helperState.helpers.add(helperElement)
            // changedCells holds one group per cell and doubles as the duplicate check for the
            // effect cells below.
            changedCells.add(f_2.singleList(targetCell))

            helperElement.magic?.let { magic ->
                val magicEffect = MagicEffectFactory.createEffect(magic)
                magicEffect.affectedCells(board.cells, targetCell, board)?.apply {
                    if (isNotEmpty()) {
                        this.forEach { target ->
                            board.getCell(target.x, target.y)?.let { targetCell ->
                                if (targetCell.isFree && !f_2.anyGroupContains(changedCells, targetCell)) {
                                    val cellState = targetCell.state
                                    cellState.helpers.add(helperElement)
                                    changedCells.add(f_2.singleList(targetCell))
                                    // An activated helper marks a cell that already has a match
                                    // pending for forced removal; the same rule applies to the
                                    // helper's own target cell below.
                                    if (helperElement.activated && targetCell.isMatchPending) {
                                        cellState.forceRemove = true
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (helperElement.activated && targetCell.isMatchPending) {
                helperState.forceRemove = true
            }
        }

        val moveModel = board.recordMove(null, null, changedCells, true)
        board.pieceMap = null
        container.addAction(Actions.delay(0.2f, Actions.run(HelperFinishTask(this, moveModel))))
    }
}
