/*
 * Big-bomb magic effect: findTargets returns a ring-shaped blast around the source, getType
 * reports bigBomb, spawnAt puts the bomb explosion actor on the stage and prepare plays the grid
 * sound. The blast is made of eight 2x2 blocks around a 2x2 hole whose bottom-left cell is the
 * source, so the source and its right, upper and upper-right neighbours are never targets. A point
 * is added only if it lies inside the visible window; the map argument is not read.
 */
package app.magic;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.util.MessageFormatter;
import app.common.SoundManager;
import app.match3.GameElement;
import app.match3.LevelBoard;
import app.match3.MagicEffect;
import app.ui.widgets.MagicEffectActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BigBombMagic extends MagicEffect {
    // Collects the fixed blast pattern around the source cell, clipped to the visible board.
    @Override
    public final List findTargets(HashMap map, GameElement source, LevelBoard board) {
        // The list has no initial size; with every cell in bounds it receives 32 points, 8 blocks
        // of 4.
        ArrayList list = new ArrayList();
        int x = source.posX;
        int y = source.posY;
        // x must stay at or above board.visibleLeft and below board.visibleRight; y must stay at or
        // above board.visibleBottom and below board.visibleTop. Each test checks only the axes that
        // move, so the source itself must already be in bounds. This group covers columns x..x+1,
        // rows y+2..y+3.
        if (y + 2 < board.visibleTop) {
            MessageFormatter.addPoint(x, y + 2, list);
        }

        if (y + 3 < board.visibleTop) {
            MessageFormatter.addPoint(x, y + 3, list);
        }

        if (x + 1 < board.visibleRight && y + 2 < board.visibleTop) {
            MessageFormatter.addPoint(x + 1, y + 2, list);
        }

        if (x + 1 < board.visibleRight && y + 3 < board.visibleTop) {
            MessageFormatter.addPoint(x + 1, y + 3, list);
        }

        // Block below the hole: columns x..x+1, rows y-2..y-1. For y only the lower edge is
        // tested, since these rows lie below the source.
        if (y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x, y - 1, list);
        }

        if (y - 2 >= board.visibleBottom) {
            MessageFormatter.addPoint(x, y - 2, list);
        }

        if (x + 1 < board.visibleRight && y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x + 1, y - 1, list);
        }

        if (x + 1 < board.visibleRight && y - 2 >= board.visibleBottom) {
            MessageFormatter.addPoint(x + 1, y - 2, list);
        }

        // Block left of the hole: columns x-2..x-1, rows y..y+1. x-1 and x-2 are tested
        // separately, so a source one column right of visibleLeft keeps column x-1 and drops only
        // x-2.
        if (x - 1 >= board.visibleLeft) {
            MessageFormatter.addPoint(x - 1, y, list);
        }

        if (x - 2 >= board.visibleLeft) {
            MessageFormatter.addPoint(x - 2, y, list);
        }

        if (x - 1 >= board.visibleLeft && y + 1 < board.visibleTop) {
            MessageFormatter.addPoint(x - 1, y + 1, list);
        }

        if (x - 2 >= board.visibleLeft && y + 1 < board.visibleTop) {
            MessageFormatter.addPoint(x - 2, y + 1, list);
        }

        // Block right of the hole: columns x+2..x+3, rows y..y+1. Column x+1 belongs to the hole
        // and is not listed here.
        if (x + 2 < board.visibleRight) {
            MessageFormatter.addPoint(x + 2, y, list);
        }

        if (x + 3 < board.visibleRight) {
            MessageFormatter.addPoint(x + 3, y, list);
        }

        if (x + 2 < board.visibleRight && y + 1 < board.visibleTop) {
            MessageFormatter.addPoint(x + 2, y + 1, list);
        }

        if (x + 3 < board.visibleRight && y + 1 < board.visibleTop) {
            MessageFormatter.addPoint(x + 3, y + 1, list);
        }

        // Upper-left corner block: columns x-2..x-1, rows y+2..y+3.
        if (x - 1 >= board.visibleLeft && y + 2 < board.visibleTop) {
            MessageFormatter.addPoint(x - 1, y + 2, list);
        }

        if (x - 1 >= board.visibleLeft && y + 3 < board.visibleTop) {
            MessageFormatter.addPoint(x - 1, y + 3, list);
        }

        if (x - 2 >= board.visibleLeft && y + 2 < board.visibleTop) {
            MessageFormatter.addPoint(x - 2, y + 2, list);
        }

        if (x - 2 >= board.visibleLeft && y + 3 < board.visibleTop) {
            MessageFormatter.addPoint(x - 2, y + 3, list);
        }

        // Lower-left corner block: columns x-2..x-1, rows y-2..y-1.
        if (x - 1 >= board.visibleLeft && y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x - 1, y - 1, list);
        }

        if (x - 1 >= board.visibleLeft && y - 2 >= board.visibleBottom) {
            MessageFormatter.addPoint(x - 1, y - 2, list);
        }

        if (x - 2 >= board.visibleLeft && y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x - 2, y - 1, list);
        }

        if (x - 2 >= board.visibleLeft && y - 2 >= board.visibleBottom) {
            MessageFormatter.addPoint(x - 2, y - 2, list);
        }

        // Upper-right corner block: columns x+2..x+3, rows y+2..y+3. Example: with visibleRight ==
        // x+3 only column x+2 survives here, 2 of 4 points.
        if (x + 2 < board.visibleRight && y + 2 < board.visibleTop) {
            MessageFormatter.addPoint(x + 2, y + 2, list);
        }

        if (x + 2 < board.visibleRight && y + 3 < board.visibleTop) {
            MessageFormatter.addPoint(x + 2, y + 3, list);
        }

        if (x + 3 < board.visibleRight && y + 2 < board.visibleTop) {
            MessageFormatter.addPoint(x + 3, y + 2, list);
        }

        if (x + 3 < board.visibleRight && y + 3 < board.visibleTop) {
            MessageFormatter.addPoint(x + 3, y + 3, list);
        }

        // Lower-right corner block: columns x+2..x+3, rows y-2..y-1. With all eight blocks the
        // covered area is the 6x6 square from (x-2, y-2) to (x+3, y+3).
        if (x + 2 < board.visibleRight && y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x + 2, y - 1, list);
        }

        if (x + 2 < board.visibleRight && y - 2 >= board.visibleBottom) {
            MessageFormatter.addPoint(x + 2, y - 2, list);
        }

        if (x + 3 < board.visibleRight && y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x + 3, y - 1, list);
        }

        if (x + 3 < board.visibleRight && y - 2 >= board.visibleBottom) {
            MessageFormatter.addPoint(x + 3, y - 2, list);
        }

        // Example: a source at x == board.visibleLeft loses columns x-1 and x-2. That leaves 4
        // columns of 6 rows minus the 2x2 hole, 20 points if every cell fits. List order follows
        // the tests above.
        return list;
    }

    /**
     * Identifies the effect as bigBomb; BigGridMagic uses the same actor and sound but reports
     * bigGrid.
     */
    @Override
    public final MagicType getType() {
        return MagicType.bigBomb;
    }

    @Override
    public final void spawnAt(Vector2 origin, ElementType target, Stage stage) {
        // Four-argument actor with the explode2 animation and null for the second and fourth
        // arguments, placed at the origin without offset; the target element type is ignored.
        Actor actor = new MagicEffectActor("game/eleBomb", (String) null, "explode2", null);
        actor.setPosition(origin.x, origin.y);
        stage.addActor(actor);
    }

    @Override
    public final void prepare() {
        SoundManager.playSound("game/sound.eliminate.grid");
    }
}
