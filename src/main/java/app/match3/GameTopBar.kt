package app.match3

import app.common.GroupCopier
import cn.lorrolix.match3.core.entity.SeedEntry
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label

/**
 * The level's top bar (layout "gameTopBar"): the moves left in a bubble. Added moves fly to it,
 * and the end-of-level bonus flies from it.
 */
class GameTopBar(@JvmField val gameContext: GameContext) : Group() {

    @JvmField
    val progressInfo: SeedEntry = gameContext.levelBoard.progressInfo

    @JvmField
    val movesLabel: Label

    @JvmField
    val movesBubble: Actor

    init {
        GroupCopier.copyStateFromClass(this, "gameTopBar")
        movesLabel = findActor("movesLabel")
        movesBubble = findActor("movesBubble") ?: movesLabel
        movesLabel.setText(progressInfo.moves.toString())
    }

    val topBar: GameTopBar
        get() = this

    val progress: SeedEntry
        get() = progressInfo

    /** The stage position of the moves counter. */
    fun movesPosition(): Vector2 = movesLabel.localToStageCoordinates(Vector2(movesLabel.width / 2, movesLabel.height / 2))

    fun cellCenter(): Vector2 = movesPosition()

    fun addMoves(moves: Int) {
        progressInfo.moves += moves
        movesLabel.setText(progressInfo.moves.toString())
    }

    fun addScore(points: Int) {
        gameContext.scoreboard.addScore(points)
    }
}
