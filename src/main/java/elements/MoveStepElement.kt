/*
 * A fixed board piece that neither falls nor matches and counts extra move steps as it is hit.
 * Each refreshState call adds 1 to its own count and to each linked element's count, or 2 when the
 * cell's pending magics include a strong effect. It then clears those magics and shows the running
 * total as a "+N" popup at the cell. updateLayers applies a flat 2 the same way, and the piece
 * adds 10000 to the base score.
 */
package elements

import app.element.view.BossView
import app.match3.GameElement
import app.magic.HelperMagic
import app.result.GameContainer
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.k_2

class MoveStepElement : GameElement {
    var moveCount = 0
    /**
     * Set by refreshName to "posX,posY", for example "3,5".
     */
    var positionKey: String? = null
    var gridPoint: GridPoint2? = null
    /**
     * Elements that receive the same step increase as this one; null or empty means only this
     * element counts.
     */
    var linkedElements: List<MoveStepElement>? = null
    var owner: MoveStepElement? = null

    constructor(posX: Int, posY: Int, elementType: ElementType) : super(posX, posY, elementType) {}
    constructor(posX: Int, posY: Int, elementType: ElementType, screen: GameContainer?) : super(posX, posY, elementType, screen) {}

    override fun createRenderer() {
        renderer = BossView(this)
    }

    override fun allowsFall(): Boolean {
        return false
    }

    override fun allowsMatch(): Boolean {
        return false
    }

    override fun refreshState() {
        super.refreshState()
        val state = state
        val magics = state.magics
        var step = 1
        var needDouble = false
        if (magics.size > 0) {
            for (magic in magics) {
                // && binds tighter than ||, so the HelperMagic cast runs only for help magics, and
                // a help magic counts only when it wraps another magic.
                if (magic.type === MagicType.cross || magic.type === MagicType.bigCross || magic.type === MagicType.bigGrid || magic.type === MagicType.clear
                        || magic.type === MagicType.help && (magic as HelperMagic).magic != null) {
                    needDouble = true
                    break
                }
            }
        }
        if (needDouble) {
            step = 2
        }
        // Example: moveCount 3 with a cross magic pending becomes 5 and the popup reads "+5"; a
        // linked element at 1 becomes 3.
        moveCount = moveCount + step
        if (linkedElements != null && linkedElements!!.size > 0) {
            for (ele in linkedElements!!) {
                ele.moveCount += step
            }
        }
        // Cleared here so the same magics are not counted again on the next refresh.
        magics.clear()
        showPopup()
    }

    override fun onPostAct() {
        val renderer = renderer as BossView
        renderer.animation.playAnimation("hurt", false)
        renderer.animation.queueAnimation("idle")
    }

    fun showPopup() {
        val rootGroup = k_2.uiCache().getActor("moveStepGroup") as Group
        val numLabel = rootGroup.findActor<Label>("numLabel")
        numLabel.setText("+$moveCount")
        val vector = gameScreen.cellToStage(posX, posY)
        rootGroup.setPosition(vector.x, vector.y, Align.center)
        gameScreen.getStage().addActor(rootGroup)
        k_2.runAction(rootGroup, "action_screen_game/GameMoveStepShow")
    }

    override fun refreshName() {
        updateName()
        this.toFront()
        positionKey = posX.toString() + "," + posY
    }

    override fun isBlockedBy(element: GameElement): Boolean {
        // A neighbour whose state is blocked never blocks this element; otherwise the base rule
        // decides.
        return if (element.state.blocked) {
            false
        } else super.isBlockedBy(element)
    }

    override fun isSupportedBy(element: GameElement?): Boolean {
        // True for null and for anything that is not a LayerBarrier.
        return element !is LayerBarrier
    }

    override fun calculateScore(): Int {
        return super.calculateScore() + 10000
    }

    public override fun copyElement(): GameElement {
        val copy = MoveStepElement(posX, posY, elementType)
        copy.bindScreen(gameScreen)
        copy.moveCount = moveCount
        copy.positionKey = positionKey
        copy.gridPoint = gridPoint
        // The copy holds the same list reference, so steps on either one reach the same linked
        // elements.
        copy.linkedElements = linkedElements
        copyLayers(this, copy)
        return copy
    }

    override fun updateLayers() {
        super.refreshState()
        moveCount = moveCount + 2
        if (linkedElements != null && linkedElements!!.size > 0) {
            for (ele in linkedElements!!) {
                ele.moveCount += 2
            }
        }
        state.magics.clear()
        showPopup()
    }
}
