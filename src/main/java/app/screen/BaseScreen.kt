package app.screen

import app.board.DropJamLayer
import app.board.TileLayer
import app.match3.GameContext
import app.result.GameContainer
import app.score.HintFinder
import app.score.MagicMoveScorer
import app.transition.LockMatchHandler
import app.transition.ShowScreenAction
import match3.logic.TileFiller

/**
 * The board of the jam levels. A match that takes in a cell under jam spreads the jam to every
 * cell of the match (LockMatchHandler marks it, the pieces spread it through blockCreator); on
 * drop-jam levels jam enters at the start points and falls along the jam drop graph (the tile
 * filler, run before each chain of steps). The hint prefers moves that spread jam, and each
 * chain first checks that the open cells can still hold the jam that is missing.
 */
open class BaseScreen(context: GameContext) : GameContainer(context) {

    /** The layer of the jam tiles: it spreads jam and lets drop jam in. */
    lateinit var jamLayer: DropJamLayer

    @JvmField
    var blockCreator: TileLayer? = null

    val dropJamHandler: DropJamLayer
        get() = jamLayer

    /** Moves the falling jam. */
    lateinit var tileFiller: TileFiller

    @JvmField
    var transitionDisabled = false

    val hintFinder: HintFinder
        get() = hintHelper

    val board: app.match3.LevelBoard
        get() = gameState

    override fun initUI() {
        super.initUI()
        jamLayer = DropJamLayer(this)
        blockCreator = jamLayer
        boardLayer.addActorAfter(boardLayer.cellGroup, jamLayer)
        tileFiller = TileFiller(this)
    }

    override fun initSwapController() {
        swapController = LockMatchHandler(this)
    }

    override fun initInputHandler() {
        inputHandler = ShowScreenAction(this)
    }

    override fun initHintHelper() {
        hintHelper = HintFinder(gameState.inputHandler, MagicMoveScorer(gameState))
    }
}
