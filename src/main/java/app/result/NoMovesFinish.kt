package app.result

/** The free (watched) offer of the no-moves dialog: three more moves. */
class NoMovesFinish(val flow: LevelResultNavigator) : Runnable {
    override fun run() {
        addMoves(flow, 3)
    }
}

/** The board gets the moves, and the level goes on. */
fun addMoves(flow: LevelResultNavigator, moves: Int) {
    val board = flow.level
    flow.game.container.showAddMoves(moves, Runnable {
        board.bonusActive = false
        board.isTimed = true
    })
}
