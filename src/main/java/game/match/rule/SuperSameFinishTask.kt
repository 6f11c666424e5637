package game.match.rule

import app.match3.GameElement
import cn.lorrolix.match3.core.enums.ElementType

/**
 * The cells of the linked colour have turned: now the plain cells of the Super's colour take the
 * linked magic, and then everything explodes.
 */
class SuperSameFinishTask(
    val handler: SuperSameHandler,
    val magicCells: List<GameElement>,
    val superCell: GameElement,
    val linkedCell: GameElement?,
    val cells: List<GameElement>,
    val elementType: ElementType,
) : Runnable {
    override fun run() {
        val done = SuperSameColumnTask(handler, superCell, cells, elementType)
        if (linkedCell?.magic != null) {
            handler.flyMagicTiles(magicCells, superCell, linkedCell, done)
        } else {
            done.run()
        }
    }
}
