/*
 * The helper role for eleE, with two modes chosen at random. Each getRemovalCells call flips a
 * coin: mode 1 picks four cells and spawns eleE help elements, while mode 2 picks two cells and
 * spawns eleE elements with a random horizontal, vertical or grid magic. getCellAt reads the mode
 * left by the latest getRemovalCells call, so replacements match the picked cells only when that
 * call comes first. Before any call the mode is 1.
 */
package app.board.hint;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import app.board.input.ElementFactory;
import app.match3.GameElement;
import app.result.GameContainer;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;

public final class EleERoleActor
        extends SequentialRemoveAction {

    /**
     * Written by getRemovalCells and read by getCellAt; only 1 and 2 are ever assigned.
     */
    public int variant = 1;

    public EleERoleActor(int maxCount, GameContainer context) {
        super(ElementType.eleE.code, maxCount, context);
    }

    @Override
    public final int countNeighborSupport(GameElement gameElement) {
        int matchScore = super.countNeighborSupport(gameElement);
        if (gameElement.elementType == ElementType.eleE) {
            return matchScore + 200;
        }
        return matchScore;
    }

    @Override
    public final GameElement getCellAt(int x, int y) {
        if (variant == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("elements", ElementType.eleE.code);
            params.put("magics", MagicType.help.code);
            return ElementFactory.createElement(x, y, params, context);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("elements", ElementType.eleE.code);
            // MathUtils.random(int, int) includes both ends, so each of 1, 2 and 3 has about a
            // one-in-three chance, and 3 keeps the grid default.
            int random = MathUtils.random(1, 3);
            MagicType magic = MagicType.grid;
            if (random == 1) {
                magic = MagicType.horizontal;
            } else if (random == 2) {
                magic = MagicType.vertical;
            }
            params.put("magics", magic.code);
            return ElementFactory.createElement(x, y, params, context);
        }
    }

    @Override
    public final ArrayList getRemovalCells() {
        // Re-rolled on every call, so consecutive uses can switch between four help cells and two
        // line or grid cells.
        variant = MathUtils.randomBoolean() ? 1 : 2;
        return pickCells(variant == 1 ? 4 : 2);
    }

    @Override
    public final Vector2 getStartPosition() {
        Vector2 vector2 = new Vector2(112.0F, 338.0F);
        return localToStageCoordinates(vector2);
    }
}
