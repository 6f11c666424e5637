package app.stepper

/** What fills the holes of a board: one round of moves, then their animation. */
interface BoardStepper {
    fun fillBoard()

    /** Lands what fillBoard moved; false when nothing moved. */
    fun settleTiles(): Boolean
}
