/*
 * Clear magic effect: targets every visible cell except those holding a magic of type same, shows
 * the same-element clear animation at the origin and plays the horizontal elimination sound.
 */
package app.magic;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.common.ActorFactory;
import app.common.SoundManager;
import app.match3.GameElement;
import app.match3.LevelBoard;
import app.match3.MagicEffect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SameClearMagic extends MagicEffect {
    @Override
    public final List findTargets(HashMap map, GameElement source, LevelBoard board) {
        ArrayList list = new ArrayList(9);

        for (int x = board.visibleLeft; x < board.visibleRight; ++x) {
            for (int y = board.visibleBottom; y < board.visibleTop; ++y) {
                GridPoint2 point = new GridPoint2(x, y);
                // Cells come from the map argument through LevelBoard.lookupCell, not from the
                // board, so an empty slot, a cell without magic or one with another magic type is
                // listed. A new GridPoint2 is added per point instead of going through
                // MessageFormatter.addPoint.
                GameElement cell = LevelBoard.lookupCell(x, y, map);
                if (cell == null || cell.magic == null || cell.magic.getType() != MagicType.same) {
                    list.add(point);
                }
            }
        }

        return list;
    }

    @Override
    public final MagicType getType() {
        return MagicType.clear;
    }

    @Override
    public final void spawnAt(Vector2 origin, ElementType target, Stage stage) {
        ActorFactory.addActorToStage("game/eleSame", "clear", origin.x, origin.y, stage);
    }

    @Override
    public final void prepare() {
        SoundManager.playSound("game/sound.eliminate.horizontal");
    }
}
