package app.match3

import app.result.BoosterView
import app.result.GameContainer
import app.result.LevelResultNavigator
import app.result.MovesView
import app.result.RoleView
import app.result.Scoreboard
import cn.lorrolix.frame.VGame
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage

/**
 * The view of one level: the board container the level's goal calls for, the top bar with the
 * moves, the goal panel, the partner roles, the booster bar and the bee that sells moves, all in
 * one root group on the stage. levelFlow takes the level to its result.
 */
class GameContext(
    @JvmField val levelBoard: LevelBoard,
    @JvmField val stage: Stage,
    @JvmField val vGame: VGame,
) {
    /** The group that holds the whole level view. */
    @JvmField
    val root = Group()

    @JvmField
    val container: GameContainer

    /** The top bar: moves left and where added moves fly to. */
    @JvmField
    val gameUi: GameTopBar

    /** The goal panel. */
    @JvmField
    val scoreboard: Scoreboard

    @JvmField
    val roleView: RoleView

    @JvmField
    val boosterView: BoosterView

    /** The bee that offers moves while few are left. */
    @JvmField
    val movesIndicator: MovesView

    @JvmField
    val levelFlow: LevelResultNavigator

    init {
        root.setSize(stage.width, stage.height)
        stage.addActor(root)
        levelBoard.result.level = levelBoard.level
        container = createContainer()
        root.addActor(container)
        gameUi = GameTopBar(this)
        root.addActor(gameUi)
        scoreboard = Scoreboard(this)
        root.addActor(scoreboard)
        roleView = RoleView(this)
        root.addActor(roleView)
        boosterView = BoosterView(this)
        root.addActor(boosterView)
        movesIndicator = MovesView(this)
        root.addActor(movesIndicator)
        movesIndicator.refresh()
        levelFlow = LevelResultNavigator(this)
    }

    /** The board container for the level. */
    fun createContainer(): GameContainer {
        return GameContainer(this)
    }

    // ---- other names, as the level's parts use them ----

    val board: LevelBoard
        get() = levelBoard

    val levelState: LevelBoard
        get() = levelBoard

    val boardGroup: GameContainer
        get() = container

    /** Where the level's dialogs open. */
    val dialogParent: Stage
        get() = stage

    val sceneRegistry: Scoreboard
        get() = scoreboard

    val goalPanel: Scoreboard
        get() = scoreboard

    val level: Scoreboard
        get() = scoreboard

    val gameState: GameTopBar
        get() = gameUi

    val moveCounter: GameTopBar
        get() = gameUi

    val hud: GameTopBar
        get() = gameUi

    val resultController: GameContext
        get() = this

    /** No layout of the board has a move left: the level is lost. */
    fun showNoMoves() {
        app.common.SoundManager.playSound("game/sound.nomore.moves")
        levelBoard.isTimed = false
        levelFlow.onLevelFailed()
    }
}
