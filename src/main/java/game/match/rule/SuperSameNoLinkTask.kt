package game.match.rule

import app.match3.GameElement
import cn.lorrolix.match3.core.enums.ElementType

/**
 * Every piece of a Super has landed: the Super (now a plain piece) and all cells of its colour
 * explode as one move.
 */
open class SuperSameNoLinkTask(
    val handler: SuperSameHandler,
    val superCell: GameElement,
    val cells: List<GameElement>,
    val elementType: ElementType,
) : Runnable {
    override fun run() {
        // The Super has spent itself: without its magic it goes with the move instead of staying
        // and firing again.
        superCell.setMagic(null)
        val tiles = SuperSameHandler.addMatchingTiles(handler, elementType, arrayListOf<GameElement?>(superCell))
        handler.board.comboCount = handler.stepValue
        val move = handler.board.recordMove(null, null, handler.toTileList(tiles) as List<List<GameElement>>, true)
        handler.container.swapController.handleMove(move)
    }
}
