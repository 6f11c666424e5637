package game.match.rule

import app.board.input.MagicEffectFactory
import app.match3.GameElement
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.Vector2

/**
 * A piece of a Super has landed on a plain cell of the Super's colour: the cell takes the linked
 * magic. The last piece runs the finish.
 */
class MagicArriveTask(
    val handler: SuperSameHandler,
    val elementType: ElementType?,
    val position: Vector2,
    val target: GameElement,
    val magicType: MagicType,
    val finishTask: Runnable?,
) : Runnable {
    override fun run() {
        target.setMagic(MagicEffectFactory.createEffect(magicType))
        target.showPopupText("wave")
        target.onTouch()
        finishTask?.run()
    }
}
