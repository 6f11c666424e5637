package app.match3

/** A falling tile has made all its moves of this fill. */
class TileLanding(val tile: BaseTile) : Runnable {
    override fun run() {
        tile.pendingActions.clear()
        tile.path.clear()
    }
}
