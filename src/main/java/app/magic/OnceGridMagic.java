/*
 * Once-grid magic effect: targets the up to eight neighbours of the source inside the visible
 * window, with the bomb explode actor and grid sound. Unlike GridMagic it attaches no follow-up;
 * onceGrid is the type GridMagic requests from MagicEffectFactory.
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

public final class OnceGridMagic extends MagicEffect {
    @Override
    public final List findTargets(HashMap map, GameElement source, LevelBoard board) {
        ArrayList list = new ArrayList(9);
        int x = source.posX;
        int y = source.posY;
        // Example: a source at (visibleRight-1, visibleTop-1) keeps only (x-1, y), (x-1, y-1) and
        // (x, y-1), 3 points. The source cell is never listed and the map argument is not read.
        if (x - 1 >= board.visibleLeft && y + 1 < board.visibleTop) {
            MessageFormatter.addPoint(x - 1, y + 1, list);
        }

        // The x >= visibleLeft and y < visibleTop parts only matter for a source outside the
        // window; for an in-bounds source they always hold.
        if (x >= board.visibleLeft && y + 1 < board.visibleTop) {
            MessageFormatter.addPoint(x, y + 1, list);
        }

        if (x + 1 < board.visibleRight && y + 1 < board.visibleTop) {
            MessageFormatter.addPoint(x + 1, y + 1, list);
        }

        if (x - 1 >= board.visibleLeft && y < board.visibleTop) {
            MessageFormatter.addPoint(x - 1, y, list);
        }

        if (x + 1 < board.visibleRight && y < board.visibleTop) {
            MessageFormatter.addPoint(x + 1, y, list);
        }

        if (x - 1 >= board.visibleLeft && y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x - 1, y - 1, list);
        }

        if (x >= board.visibleLeft && y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x, y - 1, list);
        }

        if (x + 1 < board.visibleRight && y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x + 1, y - 1, list);
        }

        return list;
    }

    @Override
    public final MagicType getType() {
        return MagicType.onceGrid;
    }

    @Override
    public final void spawnAt(Vector2 origin, ElementType target, Stage stage) {
        Actor actor = new MagicEffectActor("game/eleBomb", "explode");
        actor.setPosition(origin.x, origin.y);
        stage.addActor(actor);
    }

    @Override
    public final void prepare() {
        SoundManager.playSound("game/sound.eliminate.grid");
    }
}
