package board.task

import app.match3.LevelBoard

/** Ends the play of a board: no more input and no more steps. */
object LevelEnd {
    @JvmStatic
    fun finish(board: LevelBoard) {
        board.ended = true
        board.isTimed = false
    }
}
