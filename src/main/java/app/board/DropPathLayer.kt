package app.board

import app.common.ImageFactory
import app.match3.LevelBoard
import app.result.GameContainer
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable

/**
 * Shows the board's portals: a mark at each start ("dropStarts") and end ("dropEnds") of a drop
 * path, kept under an "x,y" key so the container can hide those outside the window.
 */
class DropPathLayer(container: GameContainer) : Group() {

    @JvmField
    val levelData: LevelBoard = container.gameState

    @JvmField
    val arrows = HashMap<String, Actor>()

    init {
        setSize(levelData.width * 76f, levelData.height * 76f)
        isTransform = false
        touchable = Touchable.disabled
        val data = levelData.levelData
        for (y in 0 until levelData.height) {
            for (x in 0 until levelData.width) {
                val image = when {
                    data.getLayerValue(x, y, "dropStarts") != null -> "game/dropStart"
                    data.getLayerValue(x, y, "dropEnds") != null -> "game/dropEnd"
                    else -> continue
                }
                val actor = ImageFactory.createImage(image)
                actor.setPosition(x * 76f + 38f - actor.width / 2, y * 76f + 38f - actor.height / 2)
                addActor(actor)
                arrows["$x,$y"] = actor
            }
        }
    }
}
