package app.match3

import app.result.GameContainer
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.Vector2

/**
 * At the start of a level played on a win streak, the streak's bottle pours out one line piece
 * per streak level (four at most); each takes the place of a plain piece on the board.
 */
class WinStreakHandler(val container: GameContainer) {

    /** Runs when the streak pieces have landed. */
    fun interface Callback : Runnable

    fun start(next: Runnable) {
        val levels = Math.min(4, container.gameState.levelData.winStreakLevels)
        val pieces = HashMap<Map<*, *>, Vector2>()
        val stage = container.stage
        for (i in 0 until levels) {
            val config = HashMap<String, String>()
            config["elements"] = ElementType.randomAll.code
            config["magics"] = MagicType.hOrV.code
            config["piece"] = i.toString()
            pieces[config] = Vector2(stage.width / 2, stage.height / 2)
        }
        container.showWinStreakEffect(pieces, Callback { next.run() })
    }
}
