package app.screen

import app.board.DropJamLayer
import app.board.TileLayer
import app.match3.GameContext
import app.result.GameContainer
import app.score.HintFinder
import match3.logic.TileFiller

/**
 * The board of the jam levels: besides the pieces, jam tiles spread over the cells whose
 * pieces a match clears, and on drop-jam levels jam enters at the start points and falls along
 * the jam drop graph (the tile filler).
 */
open class BaseScreen(context: GameContext) : GameContainer(context) {

    /** Spreads jam to a cell. */
    lateinit var blockCreator: TileLayer

    /** Lets a drop jam enter at a start point. */
    lateinit var dropJamHandler: DropJamLayer

    /** Moves the falling jam. */
    lateinit var tileFiller: TileFiller

    @JvmField
    var transitionDisabled = false

    @JvmField
    var hintFinder: HintFinder? = null

    val board: app.match3.LevelBoard
        get() = gameState
}
