/*
 * Pairs each helper in board.dropCells with the movable cell that scores best as a swap target,
 * and stores the pairing in board.pieceMap, the same field HelperFlyHandler reads. Each paired
 * helper then starts a fly action toward its cell. Helpers that get no cell are removed and
 * dropCells is emptied. Control always passes to the next listener at the end.
 */
package game.match.rule

import app.common.SoundManager
import app.core.LevelGraphBuilder
import app.match3.ElementGroup
import app.match3.GameElement
import app.result.GameContainer
import app.score.HintFinder
import com.badlogic.gdx.math.Vector2
import kotlin.jvm.internal.k_2

class HelperCrushHandler(container: GameContainer) : BaseStepHandler(container) {

    init {
        stepValue = 35
    }

    override fun handle(context: Map<String, Any>, builder: LevelGraphBuilder) {
        if (board.dropCells.isEmpty()) {
            builder.runNextListener(context)
            return
        }

        val droppedHelpers = board.dropCells

        val finder = container.hintHelper
        val assignments = HashMap<ElementGroup, GameElement>()
        // Each chosen cell is removed from this list, so later helpers cannot pick it and no two
        // helpers share a target.
        val availableCells = finder.movableCells()
        val scoredSwaps = ArrayList<HintFinder.ScoredSwap>()

        droppedHelpers.forEach { helper ->
            scoredSwaps.clear()
            availableCells.forEach { targetCell ->
                val swapModel = LevelGraphBuilder(4, targetCell, helper.model)
                val scoredSwap = HintFinder.ScoredSwap()
                scoredSwap.swap = swapModel
                scoredSwap.score = finder.scorer.evaluate(swapModel)
                scoredSwaps.add(scoredSwap)
            }

            if (scoredSwaps.isNotEmpty()) {
                // Kotlin's sort is stable, so shuffling first makes the order among swaps with
                // equal scores random; the entry that sorts first wins.
                scoredSwaps.shuffle()
                scoredSwaps.sort()
                val bestCell = scoredSwaps[0].swap.payload as GameElement
                assignments[helper] = bestCell
                availableCells.remove(bestCell)
            }
        }

        // The map is stored even when empty, which replaces any pairing left from an earlier step.
        board.pieceMap = assignments
        if (assignments.isNullOrEmpty()) {
            // No helper found a target, for example because there are no movable cells, so every
            // dropped helper is taken off the board.
            droppedHelpers.forEach { it.remove() }
            board.dropCells.clear()
            builder.runNextListener(context)
            return
        }

        SoundManager.playSound("game/sound.helper.crush")
        assignments.keys.forEach { helper ->
            val targetCell = assignments[helper]!!
            val targetPos = container.cellToStage(targetCell.posX, targetCell.posY)
            val helperPos = Vector2(helper.x, helper.y)
            val targetStagePos = Vector2(targetCell.x, targetCell.y)
            // The flight takes as long as the longest effect in board.clearedCells, with a floor
            // of 1. For example, effects of 0.4 and 1.6 give 1.6, while 0.4 alone gives 1.0.
            var animationDuration = 0f
            board.clearedCells?.let {
                if (it.isNotEmpty()) {
                    it.forEach {
                        val fxDuration = it.elementFx.duration
                        if (fxDuration > animationDuration) {
                            animationDuration = fxDuration
                        }
                    }
                }
            }
            if (animationDuration < 1f) {
                animationDuration = 1f
            }

            val configMap: MutableMap<String, Any> = HashMap()
            configMap["bmt.x"] = targetPos.x
            configMap["bmt.y"] = targetPos.y
            configMap["bmt.duration"] = animationDuration
            // Each stage gets half of the flight time, for example 0.8 each for a flight of 1.6.
            configMap["st1.duration"] = animationDuration / 2
            configMap["st2.duration"] = animationDuration / 2
            k_2.runAction(helper, "action_element/EleHelperFly", configMap)
            // Paired helpers leave dropCells here, so the cleanup below touches only helpers that
            // got no target.
            board.dropCells.remove(helper)
        }

        if (board.dropCells.isNotEmpty()) {
            board.dropCells.forEach { it.remove() }
            board.dropCells.clear()
        }

        builder.runNextListener(context)
    }
}
