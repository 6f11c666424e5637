package app.board

import app.match3.BaseTile
import app.match3.JamTileElement
import app.match3.TileElement
import app.result.GameContainer
import cn.lorrolix.match3.core.enums.PassConditionType
import cn.lorrolix.match3.core.enums.TileType
import com.badlogic.gdx.math.GridPoint2

/**
 * A layer of the board that holds floor tiles: it makes a tile from a tile code of the level
 * (h1-h3 tiles of one to three layers, the jam g3 and the drop jam g4).
 */
open class TileLayer(container: GameContainer) : BoardLayerBase(container) {

    val container: GameContainer
        get() = stage

    open fun createTile(x: Int, y: Int, code: String?): BaseTile? {
        return when (code) {
            TileType.tile1.code -> TileElement(x, y, 1, stage)
            TileType.tile2.code -> TileElement(x, y, 2, stage)
            TileType.tile3.code -> TileElement(x, y, 3, stage)
            TileType.tileJam.code, TileType.dropJam.code -> JamTileElement(x, y, stage)
            else -> null
        }
    }

    /** A drop jam enters the board at this cell. */
    open fun placeDropJam(g: GridPoint2) {
    }

    /** Jam spreads to a cell that has no tile yet. */
    fun create(g: GridPoint2) {
        if (levelData.getTileAt(g.x, g.y) != null) return
        val tile = createTile(g.x, g.y, TileType.tileJam.code) ?: return
        levelData.putTile(g.x, g.y, tile)
        addActor(tile)
        stage.scoreboard.increaseCount(PassConditionType.fillJam.type, 1)
        stage.scoreboard.increaseCount(PassConditionType.dropJam.type, 1)
    }

    fun onDropJam(g: GridPoint2) {
        placeDropJam(g)
    }
}
