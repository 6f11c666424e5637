package app.board

import app.match3.GameElement
import app.match3.LevelBoard
import app.result.GameContainer
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.Group

/**
 * The layer of the board's pieces: cellGroup holds the floor tiles (made from the level's
 * "tiles" layers when the group is set), elementGroup the elements above them.
 */
class BoardLayer(container: GameContainer) : TileLayer(container) {

    val levelBoard: LevelBoard
        get() = levelData

    /** The elements by cell; the board reads the same map. */
    @Suppress("UNCHECKED_CAST")
    val cells: HashMap<GridPoint2, GameElement>
        get() = cellActors as HashMap<GridPoint2, GameElement>

    var cellGroup: Group = Group()
        set(value) {
            field = value
            createTiles(value)
        }

    var elementGroup: Group = Group()

    fun addElement(element: GameElement) {
        elementGroup.addActor(element)
    }

    /** Every cell gets the tile of its "tiles", "tiles2" or "tiles3" value, the last one set. */
    fun createTiles(group: Group) {
        val data = levelData.levelData
        for (y in 0 until levelData.height) {
            for (x in 0 until levelData.width) {
                var code: String? = null
                for (layer in TILE_LAYERS) {
                    code = data.getLayerValue(x, y, layer) ?: code
                }
                val tile = createTile(x, y, code) ?: continue
                levelData.putTile(x, y, tile)
                group.addActor(tile)
            }
        }
    }

    companion object {
        val TILE_LAYERS = arrayOf("tiles", "tiles2", "tiles3")
    }
}
