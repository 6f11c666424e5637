/*
 * A board element that grants five extra moves once it has been hit enough times. The number of
 * hits comes from the element type at construction. Each refreshState call lowers it, and reaching
 * zero adds five moves to the move counter and shows a floating "+5" popup at the cell.
 * processLayers grants the same reward at once. The element stays unmatchable until only one hit
 * remains.
 */
package elements

import app.element.view.ElementBarrierView
import app.match3.GameElement
import app.result.GameContainer
import app.common.SoundManager
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.k_2

class Add5MovesElement : GameElement {
    @JvmField
    var movesLeft = 0

    constructor(posX: Int, posY: Int, elementType: ElementType) : super(posX, posY, elementType) {}

    constructor(posX: Int, posY: Int, elementType: ElementType, screen: GameContainer?) : super(posX, posY, elementType, screen) {
        if (elementType === ElementType.add5Moves) {
            movesLeft = 1
        } else if (elementType === ElementType.add5Moves2) {
            movesLeft = 2
        } else if (elementType === ElementType.add5Moves3) {
            movesLeft = 3
        } else if (elementType === ElementType.add5Moves4) {
            movesLeft = 4
        }
    }

    override fun getElementType(): ElementType {
        // Reports add5Moves for every variant, so callers cannot tell the variants apart by this
        // value.
        return ElementType.add5Moves
    }

    override fun createRenderer() {
        renderer = ElementBarrierView(this, 0)
    }

    override fun allowsMatch(): Boolean {
        return movesLeft <= 1
    }

    override fun refreshState() {
        super.refreshState()
        // Example: add5Moves3 starts at 3 and reads 1 after two calls, which makes it matchable.
        // The third call reaches 0 and grants the moves.
        movesLeft--
        if (movesLeft <= 0) {
            gameScreen.gameContext.moveCounter.addMoves(5)
            showPopup()
        }
    }

    override fun onPreAct() {
        SoundManager.playSound("game/sound.barrier.crush")
    }

    override fun onPostAct() {
        showPopupText("add5Moves")
    }

    fun showPopup() {
        val root = k_2.uiCache().getActor("add5MovesGroup") as Group
        val numLabel = root.findActor<Label>("numLabel")
        numLabel.setText("+5")
        val vector = gameScreen.cellToStage(posX, posY)
        root.setPosition(vector.x, vector.y, Align.center)
        gameScreen.getStage().addActor(root)
        k_2.runAction(root, "action_screen_game/GameAdd5Moves")
    }

    override fun copyElement(): GameElement {
        val copy = Add5MovesElement(posX, posY, elementType)
        copy.bindScreen(gameScreen)
        copy.movesLeft = movesLeft
        copyLayers(this, copy)
        return copy
    }

    override fun processLayers() {
        super.processLayers()
        // Zeroes the count so the element stops waiting for hits, then grants the reward however
        // many hits remained.
        movesLeft = 0
        gameScreen.gameContext.moveCounter.addMoves(5)
        showPopup()
    }
}
