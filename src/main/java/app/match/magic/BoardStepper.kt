package app.match.magic

import app.match3.LevelBoard
import app.result.GameContainer

/** Plays the boosters on the board. */
class BoardStepper(@JvmField val container: GameContainer) {
    @JvmField
    val board: LevelBoard = container.gameState
}
