/*
 * Clear-bomb magic effect: targets every cell of the visible window except those whose element is
 * of type same, and shows the clear-bomb explosion, offset from the origin, with the grid sound.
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

public final class ClearBombMagic extends MagicEffect {
    @Override
    public final List findTargets(HashMap mapContext, GameElement source, LevelBoard board) {
        ArrayList list = new ArrayList(9);
        for (int x = board.visibleLeft; x < board.visibleRight; x++) {
            for (int y = board.visibleBottom; y < board.visibleTop; y++) {
                GameElement cell = board.getCell(x, y);
                // Empty cells (getCell returns null) are listed too, so on a window with no
                // same-type elements the result is every visible cell. Cells are read from the
                // board, not from the map argument.
                if (cell == null || cell.elementType != ElementType.same) {
                    MessageFormatter.addPoint(x, y, list);
                }
            }
        }
        return list;
    }

    @Override
    public final MagicType getType() {
        return MagicType.clearBomb;
    }

    @Override
    public final void spawnAt(Vector2 origin, ElementType target, Stage stage) {
        Actor actor = new MagicEffectActor("game/eleClearBomb", "explode");
        // Offset by 38 on both axes, unlike the other bomb actors, which sit at the origin.
        actor.setPosition(origin.x + 38.0f, origin.y + 38.0f);
        stage.addActor(actor);
    }

    @Override
    public final void prepare() {
        SoundManager.playSound("game/sound.eliminate.grid");
    }
}
