package app.match3

import app.result.GameContainer
import cn.lorrolix.match3.core.enums.HiddenObjectType
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.actions.Actions

/**
 * The hidden objects of a "find" level (its "maps" layer, one object per value of the "numbers"
 * layer): each lies under its cells, drawn on the board under the pieces once found. A cell is
 * dug when the piece on it is cleared and no floor tile is left on it; when the last cell of an
 * object is dug, the object shows, flies to the goal panel and counts one.
 */
class HiddenObjects(val container: GameContainer) {
    val board: LevelBoard = container.gameState

    /** The cells of each object not dug yet. */
    val covered = HashMap<HiddenObjectActor, MutableSet<GridPoint2>>()

    init {
        val data = board.levelData
        val groups = LinkedHashMap<String, MutableList<GridPoint2>>()
        val types = HashMap<String, HiddenObjectType>()
        for (y in 0 until board.height) {
            for (x in 0 until board.width) {
                val type = HiddenObjectType.getHiddenObjectType(data.getLayerValue(x, y, "maps")) ?: continue
                val id = data.getLayerValue(x, y, "numbers") ?: "$x,$y"
                groups.getOrPut(id) { ArrayList() }.add(GridPoint2(x, y))
                types[id] = type
            }
        }
        if (groups.isNotEmpty()) {
            val targets = HashMap<GridPoint2, HiddenObjectActor>()
            for ((id, cells) in groups) {
                val minX = cells.minOf { it.x }
                val minY = cells.minOf { it.y }
                val actor = HiddenObjectActor(minX, minY, types[id], container)
                actor.setSize((cells.maxOf { it.x } - minX + 1) * 76f, (cells.maxOf { it.y } - minY + 1) * 76f)
                actor.count = 1
                actor.label = id
                container.boardLayer.addActorAt(0, actor)
                for (cell in cells) targets[cell] = actor
                covered[actor] = HashSet(cells)
            }
            board.targetMap = targets
        }
    }

    /** The cells that are empty now (their pieces were just cleared) are dug. */
    fun dig() {
        if (covered.isEmpty()) return
        val found = ArrayList<HiddenObjectActor>()
        for ((actor, cells) in covered) {
            cells.removeAll { board.getCell(it.x, it.y) == null && board.getTileAt(it.x, it.y) == null }
            if (cells.isEmpty()) found.add(actor)
        }
        for (actor in found) {
            covered.remove(actor)
            actor.activate(actor.width, actor.height)
            val fly = ElementFlyEffect()
            fly.stage = container.stage
            fly.flyInfo = actor
            fly.fly()
            actor.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeOut(0.2f), Actions.removeActor()))
        }
    }
}
