package app.magic;

import app.match3.LevelBoard;
import app.util.MessageFormatter;
import game.match.rule.ElementSweepMagic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.lorrolix.match3.core.enums.MagicType;

import app.match3.GameElement;
import app.match3.MagicEffect;

public final class SameMagic extends MagicEffect {
    public GameElement cell;

    @Override
    public final MagicEffect createEffect() {
        // Returns a new instance; the cell field is not carried over to it.
        return new SameMagic();
    }

    @Override
    public final MagicType getType() {
        return MagicType.same;
    }

    /**
     * Every collectable piece of the colour of the piece it was swapped with (with none, of the
     * colour most pieces in the window have).
     */
    @Override
    public final List findTargets(HashMap map, GameElement source, LevelBoard board) {
        ElementSweepMagic sweep = new ElementSweepMagic(cell);
        sweep.board = board;
        ArrayList list = new ArrayList();
        for (GameElement element : sweep.collectSameType(source, (HashMap<com.badlogic.gdx.math.GridPoint2, GameElement>) map)) {
            MessageFormatter.addPoint(element.posX, element.posY, list);
        }
        return list;
    }
}
