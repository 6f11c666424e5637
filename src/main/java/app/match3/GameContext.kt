package app.match3

import app.result.BoosterView
import app.result.GameContainer
import app.result.LevelResultNavigator
import app.result.MovesView
import app.result.RoleView
import app.result.Scoreboard
import app.screen.BaseScreen
import cn.lorrolix.match3.core.enums.PassConditionType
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
    @JvmField
    val board: LevelBoard = levelBoard

    @JvmField
    val levelState: LevelBoard = levelBoard

    /** The board, for the result screen. */
    fun getLevelState(): LevelBoard = levelState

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

    /** The objects hidden under the board on a "find" level. */
    @JvmField
    val hiddenObjects: HiddenObjects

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
        hiddenObjects = HiddenObjects(container)
        // moves at the top left, the goal panel at the top right, roles and boosters under the board
        gameUi.setPosition(10f, root.height - gameUi.height - 10f)
        scoreboard.setPosition(root.width - scoreboard.width - 10f, root.height - scoreboard.height - 10f)
        roleView.setPosition(root.width / 2 - roleView.width / 2, 160f)
        boosterView.setPosition(root.width / 2 - boosterView.width / 2, 20f)
        movesIndicator.setPosition(root.width - movesIndicator.width - 10f, 170f)
    }

    /** The board container for the level: the jam goals play on the jam board. */
    fun createContainer(): GameContainer {
        return when (levelBoard.passCondition.passConditionType) {
            PassConditionType.fillJam, PassConditionType.dropJam -> BaseScreen(this)
            else -> GameContainer(this)
        }
    }

    // ---- other names, as the level's parts use them ----

    val boardGroup: GameContainer
        get() = container

    /** Where the level's dialogs open. */
    val dialogParent: Stage
        get() = stage

    @JvmField
    val sceneRegistry: Scoreboard = scoreboard

    @JvmField
    val goalPanel: Scoreboard = scoreboard

    @JvmField
    val level: Scoreboard = scoreboard

    @JvmField
    val targets: Scoreboard = scoreboard

    @JvmField
    val gameState: GameTopBar = gameUi

    @JvmField
    val moveCounter: GameTopBar = gameUi

    @JvmField
    val hud: GameTopBar = gameUi

    val resultController: GameContext
        get() = this

    /** No layout of the board has a move left: the level is lost. */
    fun showNoMoves() {
        app.common.SoundManager.playSound("game/sound.nomore.moves")
        levelBoard.isTimed = false
        levelFlow.onLevelFailed()
    }
}
