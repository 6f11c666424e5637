package match3

import app.match3.GameContext
import app.match3.WinStreakHandler
import app.result.LevelPrepareTask

/**
 * Starts a level once its view is built: the partner roles come out, the camera walks through
 * the level's targets to the first one, a win streak brings its pieces, and then the board fills
 * and the input opens.
 */
class ViewCommand(val view: GameContext) : Runnable {
    override fun run() {
        val container = view.container
        val board = view.levelBoard
        for (role in view.roleView.roleList) {
            (role as com.badlogic.gdx.scenes.scene2d.Actor?)?.isVisible = true
        }
        val targets = board.levelData.cameraTargets?.let { ArrayList(it) }
        container.moveTargetsSequentially(targets, Runnable {
            val prepare = LevelPrepareTask(container, null)
            if (board.levelData.isWinStreak && board.levelData.winStreakLevels > 0) {
                WinStreakHandler(container).start(prepare)
            } else {
                prepare.run()
            }
        })
    }
}
