package app.score

import app.match3.GameElement

/** What the hint can point at: the cells a move may start from. */
interface HintSource {
    fun hints(): List<GameElement>
}
