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
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import kotlin.jvm.internal.f_2

/**
 * Cross bomb: clears the row and the column of the source element.
 */
class CrossMagic : MagicEffect() {
    /**
     * Scans left, right, down and up from source and never adds the source cell. Each scan adds a
     * cell, then stops if f_2.stopsBlast holds for its lookup, so that cell is included. With source at (3,
     * 3), board.visibleLeft and board.visibleBottom at 0 and a 9 by 9 visible area, no stops give 8 + 8
     * = 16 cells.
     */
    override fun findTargets(
        cellLookup: HashMap<Any?, Any?>,
        source: GameElement,
        board: LevelBoard
    ): List<GameElement> {
        // 18 is only the starting size; the list grows if more cells are found.
        val targets = ArrayList<GameElement>(18)
        val cx = source.posX
        val cy = source.posY
        // Left
        for (x in cx - 1 downTo board.visibleLeft) {
            MessageFormatter.addPosition(
                x,
                cy,
                targets
            )
            if (f_2.stopsBlast(LevelBoard.lookupCell(
                    x,
                    cy,
                    cellLookup
                ))
            ) break
        }
        // Right
        for (x in cx + 1 until board.visibleRight) {
            MessageFormatter.addPosition(
                x,
                cy,
                targets
            )
            if (f_2.stopsBlast(LevelBoard.lookupCell(
                    x,
                    cy,
                    cellLookup
                ))
            ) break
        }

        // Down
        for (y in cy - 1 downTo board.visibleBottom) {
            MessageFormatter.addPosition(
                cx,
                y,
                targets
            )
            if (f_2.stopsBlast(LevelBoard.lookupCell(
                    cx,
                    y,
                    cellLookup
                ))
            ) break
        }
        // Up
        for (y in cy + 1 until board.visibleTop) {
            MessageFormatter.addPosition(
                cx,
                y,
                targets
            )
            if (f_2.stopsBlast(LevelBoard.lookupCell(
                    cx,
                    y,
                    cellLookup
                ))
            ) break
        }
        return targets
    }

    override fun getType(): MagicType {
        return MagicType.cross
    }

    /**
     * Both beams are centred on the source; board edges are not checked here.
     */
    override fun spawnAt(
        center: Vector2,
        color: ElementType,
        stage: Stage
    ) {
        var efx: Actor

        efx = MagicEffectActor(
            color.code,
            "horizontal",
            null
        )
        efx.setPosition(
            center.x,
            center.y
        )
        stage.addActor(efx)

        efx = MagicEffectActor(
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

    override fun prepare() {
        SoundManager.playSound("game/sound.eliminate.horizontal")
    }
}
