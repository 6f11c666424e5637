/*
 * Column bomb that lists the cells below and above the source in its column, draws one vertical
 * line effect at the center and plays the horizontal elimination sound.
 */
package app.magic

import app.common.SoundManager
import app.util.MessageFormatter
import app.match3.GameElement
import app.match3.LevelBoard
import app.match3.MagicEffect
import app.ui.widgets.MagicEffectActor
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.MagicType
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Stage
import kotlin.jvm.internal.f_2

/**
 * Vertical bomb: clears the column of the source element.
 */
class VerticalMagic : MagicEffect() {
    /**
     * Covers source's column from board.visibleBottom to visibleTop - 1, and never adds the source
     * cell. Each side stops after adding the first cell whose lookup passes f_2.stopsBlast.
     */
    override fun findTargets(
        cellLookup: HashMap<Any?, Any?>,
        source: GameElement, board: LevelBoard
    ): List<GameElement> {
        // With source (4, 2), visibleBottom 0, visibleTop 9 and no stops, the down scan adds y = 1
        // and 0 and the up scan y = 3 to 8, eight cells in all.
        val targets: MutableList<GameElement> = ArrayList(9)
        val cx = source.posX
        val cy = source.posY
        // Down
        var y = cy - 1
        // When cy equals visibleBottom, the down scan adds nothing.
        while (y >= board.visibleBottom) {
            MessageFormatter.addPosition(cx, y, targets)
            if (f_2.stopsBlast(LevelBoard.lookupCell(cx, y, cellLookup))) break
            y--
        }
        // Up
        y = cy + 1
        while (y < board.visibleTop) {
            MessageFormatter.addPosition(cx, y, targets)
            // A stop at y = 5 ends the upward scan after adding y = 3, 4 and 5.
            if (f_2.stopsBlast(LevelBoard.lookupCell(cx, y, cellLookup))) break
            y++
        }
        return targets
    }

    override fun getType(): MagicType {
        return MagicType.vertical
    }

    override fun spawnAt(
        center: Vector2,
        color: ElementType,
        stage: Stage
    ) {
        // The one effect is the vertical line, drawn at center in color.code.
        val efx = MagicEffectActor(
            color.code,
            "vertical",
            null
        )
        efx.setPosition(
            center.x,
            center.y
        )
        stage.addActor(efx)
    }

    /**
     * The sound is the horizontal elimination one, as in HorizontalMagic.
     */
    override fun prepare() {
        SoundManager.playSound("game/sound.eliminate.horizontal")
    }
}
