/*
 * Big-grid magic effect: targets the 5x5 square centred on the source, clipped to the visible
 * window, shown with the bomb explode2 actor and the grid sound.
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

public final class BigGridMagic extends MagicEffect {
    @Override
    public final List findTargets(HashMap map, GameElement source, LevelBoard board) {
        ArrayList list = new ArrayList(25);
        int sourceX = source.posX;
        int sourceY = source.posY;

        // Scans every visible cell, column by column, and keeps those within two steps of the
        // source on both axes. Clipping falls out of the loop bounds, the list is ordered by x
        // then y, and the source itself is included, so a fully visible square gives 25 points,
        // matching the initial capacity. The map argument is not read.
        for (int x = board.visibleLeft; x < board.visibleRight; ++x) {
            for (int y = board.visibleBottom; y < board.visibleTop; ++y) {
                if (Math.abs(x - sourceX) <= 2 && Math.abs(y - sourceY) <= 2) {
                    MessageFormatter.addPoint(x, y, list);
                }
            }
        }

        // Example: a source at (board.visibleLeft, board.visibleBottom) keeps only the 3x3 corner, 9
        // points.
        return list;
    }

    @Override
    public final MagicType getType() {
        return MagicType.bigGrid;
    }

    @Override
    public final void spawnAt(Vector2 origin, ElementType target, Stage stage) {
        Actor actor = new MagicEffectActor("game/eleBomb", (String) null, "explode2", null);
        actor.setPosition(origin.x, origin.y);
        stage.addActor(actor);
    }

    @Override
    public final void prepare() {
        SoundManager.playSound("game/sound.eliminate.grid");
    }
}
