package game.match.rule

import app.board.input.ElementFactory
import app.match3.GameElement
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.math.Vector2

/**
 * A piece of a Super has landed on a cell of the linked colour: the cell turns into an element
 * of the Super's colour (with the linked magic, if it had one). The last piece runs the finish.
 */
class SuperSameArriveTask(
    val handler: SuperSameHandler,
    val elementType: ElementType?,
    val position: Vector2,
    val config: Map<String, out Any?>?,
    val target: GameElement,
    val finishTask: Runnable?,
) : Runnable {
    override fun run() {
        val params = HashMap<String, String>()
        config?.forEach { (key, value) -> if (value != null) params[key] = value.toString() }
        val container = handler.container
        val element = ElementFactory.createElement(target.posX, target.posY, params, container)
        if (element != null) {
            target.remove()
            container.gameState.putCell(target.posX, target.posY, element)
            container.boardLayer.addElement(element)
            if (element.magic != null) element.onTouch()
        }
        finishTask?.run()
    }
}
