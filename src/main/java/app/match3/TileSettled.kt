package app.match3

/** A falling tile has landed: it is no longer one of the tiles moved by the fill. */
class TileSettled(val tile: BaseTile) : Runnable {
    override fun run() {
        tile.board.hintList.remove(tile)
    }
}
