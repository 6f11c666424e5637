/*
 * Bomb effect that lists the cells to clear along three rows and three columns through a source
 * element, draws six line effects and a center explosion, and plays two sounds. findTargets runs
 * one loop per direction per line. Each loop adds a cell through MessageFormatter.addPosition,
 * then ends that loop when f_2.stopsBlast holds for the cell from LevelBoard.lookupCell. The outer
 * rows and columns are scanned only when they lie inside the visible bounds.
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
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import kotlin.jvm.internal.f_2

/**
 * Big cross bomb: clears the three rows and the three columns through the source element.
 */
class BigCrossMagic : MagicEffect() {

    /**
     * Gathers the three rows and three columns around source, scanning outward, and never adds the
     * source cell itself. Each scan adds a cell before testing its lookup with f_2.stopsBlast. The first
     * cell that passes is included and ends only that scan; the other scans go on.
     */
    override fun findTargets(
        cellLookup: HashMap<Any?, Any?>,
        source: GameElement,
        board: LevelBoard
    ): List<GameElement> {
        // With source (3, 3), bounds 0 to 9 on both axes and no stops, addPosition is called 48
        // times, 8 for each of the six lines. The four diagonal neighbours, such as (4, 4), are
        // passed twice, once by a row scan and once by a column scan, so 44 distinct cells are
        // passed.
        val targets = ArrayList<GameElement>()
        // Columns run from board.visibleLeft to visibleRight - 1, and rows from board.visibleBottom to
        // visibleTop - 1.
        val cx = source.posX
        // posX and posY are compared directly with the visible bounds in every scan below.
        val cy = source.posY

        // Left
        for (x in cx - 1 downTo board.visibleLeft) {
            MessageFormatter.addPosition(
                x,
                cy,
                targets
            )
            // With cx = 3, a stopping cell at x = 1 ends this scan after x = 2 and 1, while the
            // right scan still runs.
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

        // Row cy + 1 is skipped on the top visible row: cy = 8 with visibleTop 9 fails 9 < 9. Its
        // cell at cx is left to the upward scan of column cx.
        if (cy + 1 < board.visibleTop) {
            // Left
            for (x in cx - 1 downTo board.visibleLeft) {
                MessageFormatter.addPosition(
                    x,
                    cy + 1,
                    targets
                )
                if (f_2.stopsBlast(LevelBoard.lookupCell(
                        x,
                        cy + 1,
                        cellLookup
                    ))
                ) break
            }
            // Right
            for (x in cx + 1 until board.visibleRight) {
                MessageFormatter.addPosition(
                    x,
                    cy + 1,
                    targets
                )
                if (f_2.stopsBlast(LevelBoard.lookupCell(
                        x,
                        cy + 1,
                        cellLookup
                    ))
                ) break
            }
        }
        // Same as above for the lower row, checked against board.visibleBottom.
        if (cy - 1 >= board.visibleBottom) {
            // Left
            for (x in cx - 1 downTo board.visibleLeft) {
                MessageFormatter.addPosition(
                    x,
                    cy - 1,
                    targets
                )
                if (f_2.stopsBlast(LevelBoard.lookupCell(
                        x,
                        cy - 1,
                        cellLookup
                    ))
                ) break
            }
            // Right
            for (x in cx + 1 until board.visibleRight) {
                MessageFormatter.addPosition(
                    x,
                    cy - 1,
                    targets
                )
                if (f_2.stopsBlast(LevelBoard.lookupCell(
                        x,
                        cy - 1,
                        cellLookup
                    ))
                ) break
            }
        }

        // Down
        for (y in cy - 1 downTo board.visibleBottom) {
            MessageFormatter.addPosition(
                cx,
                y,
                targets
            )
            // A stop here does not end the upward scan: with cy = 3, a stop at y = 1 still lets y
            // = 4 to 8 be added.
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
        // Column cx + 1 needs cx + 1 below visibleRight; its cell at cy is already passed by the
        // rightward scan of row cy.
        if (cx + 1 < board.visibleRight) {
            // Down
            for (y in cy - 1 downTo board.visibleBottom) {
                MessageFormatter.addPosition(
                    cx + 1,
                    y,
                    targets
                )
                if (f_2.stopsBlast(LevelBoard.lookupCell(
                        cx + 1,
                        y,
                        cellLookup
                    ))
                ) break
            }
            // Up
            for (y in cy + 1 until board.visibleTop) {
                MessageFormatter.addPosition(
                    cx + 1,
                    y,
                    targets
                )
                if (f_2.stopsBlast(LevelBoard.lookupCell(
                        cx + 1,
                        y,
                        cellLookup
                    ))
                ) break
            }
        }

        // The left column is scanned only when cx - 1 is not below board.visibleLeft.
        if (cx - 1 >= board.visibleLeft) {
            // Down
            for (y in cy - 1 downTo board.visibleBottom) {
                MessageFormatter.addPosition(
                    cx - 1,
                    y,
                    targets
                )
                if (f_2.stopsBlast(LevelBoard.lookupCell(
                        cx - 1,
                        y,
                        cellLookup
                    ))
                ) break
            }
            // Up
            for (y in cy + 1 until board.visibleTop) {
                MessageFormatter.addPosition(
                    cx - 1,
                    y,
                    targets
                )
                if (f_2.stopsBlast(LevelBoard.lookupCell(
                        cx - 1,
                        y,
                        cellLookup
                    ))
                ) break
            }
        }

        // Targets come in scan order: row cy, row cy + 1, row cy - 1, then columns cx, cx + 1 and
        // cx - 1, each left or down before right or up.
        return targets
    }

    override fun getType(): MagicType {
        return MagicType.bigCross
    }

    /**
     * Draws three horizontal lines, at center.y and 76 above and below, and three vertical lines,
     * at center.x and 76 to each side, then the explosion at center.
     */
    override fun spawnAt(
        center: Vector2,
        color: ElementType,
        stage: Stage
    ) {
        var efx: Actor

        // The line actors take color.code and a direction name; the explosion uses a fixed asset
        // path and a four-argument form.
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
            "horizontal",
            null
        )
        efx.setPosition(
            center.x,
            center.y + 76
        )
        stage.addActor(efx)

        efx = MagicEffectActor(
            color.code,
            "horizontal",
            null
        )
        efx.setPosition(
            center.x,
            center.y - 76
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

        efx = MagicEffectActor(
            color.code,
            "vertical",
            null
        )
        efx.setPosition(
            center.x + 76,
            center.y
        )
        stage.addActor(efx)

        efx = MagicEffectActor(
            color.code,
            "vertical",
            null
        )
        efx.setPosition(
            center.x - 76,
            center.y
        )
        stage.addActor(efx)

        // Add Bomb Center Effect
        efx = MagicEffectActor(
            "game/eleBomb",
            null,
            "explode",
            null
        )
        efx.setPosition(
            center.x,
            center.y
        )
        stage.addActor(efx)
    }

    override fun prepare() {
        // Plays two sounds, where HorizontalMagic and VerticalMagic play only the first.
        SoundManager.playSound("game/sound.eliminate.horizontal")
        SoundManager.playSound("game/sound.eliminate.grid")
    }
}
