/*
 * Handles pointer input on one board tile. Touching focuses the tile or swaps it with an already
 * focused neighbour, and dragging onto a neighbour of the focused tile swaps them. Touching while
 * a booster is selected applies that booster to the tile instead. Both enter and touchDown first
 * check that the board is idle and the tile is visible, not yet matched and allowed by the board's
 * cell list. The handlers coordinate through the action layer board's focusCell and boardStable:
 * touchDown clears boardStable, a drag swap sets it, and touchUp drops the focus only when it is
 * set.
 */
package app.board.input

import app.common.SoundManager
import app.match.magic.BoosterRunnable
import app.match3.GameElement
import app.ui.widgets.MagicEffectActor
import cn.lorrolix.match3.core.entity.MoveResult
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align

class TileTouchListener(val tile: GameElement?) : InputListener() {
    override fun enter(event: InputEvent, x: Float, y: Float, pointer: Int, fromActor: Actor?) {
        val element = tile ?: return
        val board = element.board
        val focusSpaces = board.cellList
        // A null or empty cellList places no restriction; otherwise only the listed grid positions
        // can be chosen.
        val selectable = (element.isSelectable && board.isTimed && !board.isRunning && !board.dirty && !board.isBonusActive && !element.busy && !element.dirty
                && !board.isInMoveRecord(element) && !board.clearedSpaces.contains(element) && element.posX >= board.visibleLeft && element.posX < board.visibleRight
                && element.posY >= board.visibleBottom && element.posY < board.visibleTop
                && (focusSpaces == null || focusSpaces.size <= 0 || focusSpaces.contains(GridPoint2(element.posX, element.posY))))
        if (!selectable) return
        val gameScreen = element.gameScreen
        val actionLayer = gameScreen.actionLayer
        val board2 = actionLayer.board
        val runningFocus = board2.focusCell
        // In scene2d, pointer -1 is a mouse moving with no button pressed, so hovering alone never
        // swaps; only a pointer dragged from the focused tile onto an adjacent one does.
        if (pointer != -1 && runningFocus != null && element.isAdjacent(runningFocus)) {
            runningFocus.onRemoved()
            board2.focusCell = null
            // Setting boardStable lets the matching touchUp clear the focus.
            board2.boardStable = true
            actionLayer.swap(runningFocus, element)
        }
        super.enter(event, x, y, pointer, fromActor)
    }

    override fun exit(event: InputEvent, x: Float, y: Float, pointer: Int, toActor: Actor?) {
        super.exit(event, x, y, pointer, toActor)
    }

    /**
     * Returning true makes scene2d deliver the later touchUp to this listener; returning false on
     * an unselectable tile lets the touch pass on.
     */
    override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
        val element = tile ?: return false
        val board = element.board
        val focusSpaces = board.cellList
        // Unlike enter, this check does not require isSelectable, so a booster can target a tile
        // that cannot be focused or swapped.
        val selectable = (board.isTimed && !board.isRunning && !board.dirty && !board.isBonusActive && !element.busy && !element.dirty
                && !board.isInMoveRecord(element) && !board.clearedSpaces.contains(element) && element.posX >= board.visibleLeft
                && element.posX < board.visibleRight && element.posY >= board.visibleBottom
                && element.posY < board.visibleTop
                && (focusSpaces == null || focusSpaces.size <= 0 || focusSpaces.contains(GridPoint2(element.posX, element.posY))))
        if (!selectable) return false

        val gameScreen = element.gameScreen
        val actionLayer = gameScreen.actionLayer
        val board2 = actionLayer.board
        // Cleared so that the following touchUp keeps any focus set here; enter sets it again
        // after a drag swap.
        board2.boardStable = false
        board2.startTime = System.currentTimeMillis()
        SoundManager.playSound("game/sound.element.select")
        val container = actionLayer.container
        val gameContext = container.gameContext
        val boosterView = gameContext.boosterView
        val selectedBooster = boosterView.selected
        if (selectedBooster != null) {
            // The selection is cleared before the type and isFree checks, so tapping a tile that
            // is not free uses up the booster with no effect.
            boosterView.selected = null
            val selectedType = selectedBooster.type
            if ((selectedType == cn.lorrolix.match3.core.enums.BoosterType.removeOne || selectedType == cn.lorrolix.match3.core.enums.BoosterType.cross || selectedType == cn.lorrolix.match3.core.enums.BoosterType.bomb)
                && element.isFree
            ) {
                board2.finished = true
                val bonusController = container.bonusController
                val matchedElements = ArrayList<GameElement>()
                val effectContainer = bonusController.container
                var effectType: MagicType? = null
                // Cross and bomb each get a sound, an animation centred on the tile and a
                // MagicType for the cell pattern; removeOne gets only the animation and affects
                // just the tapped tile.
                if (selectedType == cn.lorrolix.match3.core.enums.BoosterType.cross) {
                    SoundManager.playSound("game/sound.eliminate.horizontal")
                    effectType = MagicType.cross
                    val effect = MagicEffectActor("game/boosterCross", null, "explode", null)
                    val worldPosition = effectContainer.cellToStage(element.posX, element.posY)
                    effect.setPosition(worldPosition.x, worldPosition.y, Align.center)
                    effectContainer.stage.addActor(effect)
                } else if (selectedType == cn.lorrolix.match3.core.enums.BoosterType.bomb) {
                    effectType = MagicType.grid
                    SoundManager.playSound("game/sound.eliminate.grid")
                    val effect = MagicEffectActor("game/boosterBomb", null, "explode", null)
                    val worldPosition = effectContainer.cellToStage(element.posX, element.posY)
                    effect.setPosition(worldPosition.x, worldPosition.y, Align.center)
                    effectContainer.stage.addActor(effect)
                } else if (selectedType == cn.lorrolix.match3.core.enums.BoosterType.removeOne) {
                    val effect = MagicEffectActor("game/boosterRemoveOne", null, "explode", null)
                    val worldPosition = effectContainer.cellToStage(element.posX, element.posY)
                    effect.setPosition(worldPosition.x, worldPosition.y, Align.center)
                    effectContainer.stage.addActor(effect)
                }
                element.state.matched = true
                matchedElements.add(element)
                val board3 = bonusController.board
                if (effectType != null) {
                    val effect = MagicEffectFactory.createEffect(effectType)
                    // The tapped tile is already in matchedElements, so the contains check keeps
                    // it and any repeated cell from being added twice; cells that are not free are
                    // skipped.
                    val affectedCells = effect.affectedCells(board3.cells, element, board3)
                    if (affectedCells != null && affectedCells.size > 0) {
                        for (p in affectedCells) {
                            val c = board3.getCell(p.x.toInt(), p.y.toInt())
                            if (c != null && c.isFree && !matchedElements.contains(c)) {
                                c.state.matched = true
                                matchedElements.add(c)
                            }
                        }
                    }
                }
                board3.isTimed = false
                // A move is recorded only when something matched, and the BoosterRunnable then
                // runs 0.5 s later through effectContainer's actions.
                if (matchedElements.isNotEmpty()) {
                    val move: MoveResult = board3.recordMove(element, null, kotlin.jvm.internal.f_2.eachInOwnGroup(matchedElements), true)
                    val myRunnable = BoosterRunnable(bonusController, move, selectedType)
                    val delayed = Actions.delay(0.5f, Actions.run(myRunnable))
                    effectContainer.addAction(delayed)
                }
            }
        } else if (element.isSelectable) {
            val runCell = board2.focusCell
            // Tapping a neighbour of the focused tile swaps the two; tapping anything else moves
            // the focus here after releasing the old focus.
            if (runCell != null && element.isAdjacent(runCell)) {
                runCell.onRemoved()
                board2.focusCell = null
                actionLayer.swap(runCell, element)
            } else {
                if (runCell != null) runCell.onRemoved()
                board2.focusCell = element
                element.onAdded()
            }
        }
        return true
    }

    override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
        val element = tile
        val gameScreen = element!!.gameScreen
        val actionLayer = gameScreen.actionLayer
        val board = actionLayer.board
        // After a plain tap boardStable is false, so the focus survives the release; after a drag
        // swap it is true and the focus is cleared.
        if (board.boardStable) board.focusCell = null
        super.touchUp(event, x, y, pointer, button)
    }
}
