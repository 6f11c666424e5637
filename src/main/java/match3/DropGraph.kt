package match3

import app.match3.GameContext

/**
 * Runs on the first frame of a level: shows the drop paths and arrows of the visible part of the
 * board, starts the arrows' animation and runs the start command.
 */
class DropGraph(val view: GameContext, val command: Runnable) : Runnable {
    override fun run() {
        view.container.updateVisibleDrops()
        view.container.dropLayer?.animateDrops()
        command.run()
    }
}
