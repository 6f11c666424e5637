package app.board.hint

import app.match3.GameElement

/**
 * A piece placed by a partner role has flown in: it takes its cell on the board. After the last
 * one the role's turn goes on.
 */
class SequentialRemoveRunnable(
    val action: SequentialRemoveAction,
    val oldElement: GameElement,
    val newElement: GameElement,
    val x: Float,
    val y: Float,
    val order: Int,
    val elements: List<GameElement>,
    val onComplete: Runnable?,
) : Runnable {
    override fun run() {
        val container = action.context
        container.boardLayer.addElement(newElement)
        newElement.setPosition(x, y)
        container.gameState.putCell(newElement.posX, newElement.posY, newElement)
        newElement.onTouch()
        if (order == elements.size - 1) {
            onComplete?.run()
        }
    }
}
