/*
 * Picks the cells a small cross blast hits and supplies its explosion animation and sound:
 * findTargets returns up to four orthogonal neighbour points, spawnAt places the animation at a
 * stage position, and prepare plays the sound.
 */
package app.magic;

import app.common.ActorFactory;
import app.common.SoundManager;
import app.match3.GameElement;
import app.match3.LevelBoard;
import app.match3.MagicEffect;
import app.util.MessageFormatter;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A small cross: the four neighbours of the source, clipped to the visible window (the partner
 * role D's blast).
 */
public final class SmallCrossMagic extends MagicEffect {
    @Override
    public final List findTargets(HashMap map, GameElement source, LevelBoard board) {
        ArrayList list = new ArrayList(4);
        int x = source.posX;
        int y = source.posY;
        // The window's top and right bounds are exclusive and its left and bottom inclusive, so
        // with visibleTop 9 a source on row 8 gets no upper neighbour; points go in the order up,
        // left, right, down.
        if (y + 1 < board.visibleTop) {
            MessageFormatter.addPoint(x, y + 1, list);
        }
        if (x - 1 >= board.visibleLeft) {
            MessageFormatter.addPoint(x - 1, y, list);
        }
        if (x + 1 < board.visibleRight) {
            MessageFormatter.addPoint(x + 1, y, list);
        }
        if (y - 1 >= board.visibleBottom) {
            MessageFormatter.addPoint(x, y - 1, list);
        }
        return list;
    }

    @Override
    public final MagicType getType() {
        return MagicType.smallCross;
    }

    @Override
    public final void spawnAt(Vector2 origin, ElementType target, Stage stage) {
        ActorFactory.addActorToStage("game/smallCross", "explode", origin.x, origin.y, stage);
    }

    @Override
    public final void prepare() {
        SoundManager.playSound("game/sound.eliminate.grid");
    }
}
