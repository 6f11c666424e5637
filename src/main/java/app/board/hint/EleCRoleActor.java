/*
 * The helper role for eleC. eleC cells get a +200 score bonus, each replacement is an eleC element
 * with grid magic, each use picks a single cell, and the effect starts from local point (50, 560)
 * converted to stage coordinates.
 */
package app.board.hint;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import app.board.input.ElementFactory;
import app.match3.GameElement;
import app.result.GameContainer;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;

public final class EleCRoleActor
        extends SequentialRemoveAction {

    public EleCRoleActor(int maxCount, GameContainer context) {
        super(ElementType.eleC.code, maxCount, context);
    }

    @Override
    public final int countNeighborSupport(GameElement gameElement) {
        int matchScore = super.countNeighborSupport(gameElement);
        // For example an eleC cell with base 2 scores 202, while cells of other types keep their
        // base score.
        if (gameElement.elementType == ElementType.eleC) {
            return matchScore + 200;
        }
        return matchScore;
    }

    @Override
    public final GameElement getCellAt(int x, int y) {
        HashMap<String, String> params = new HashMap<>();
        params.put("elements", ElementType.eleC.code);
        params.put("magics", MagicType.grid.code);
        return ElementFactory.createElement(x, y, params, context);
    }

    @Override
    public final ArrayList getRemovalCells() {
        // One cell per use, fewer than the two to four that the other role actors pick.
        return pickCells(1);
    }

    @Override
    public final Vector2 getStartPosition() {
        Vector2 vector2 = new Vector2(50.0F, 560.0F);
        return localToStageCoordinates(vector2);
    }
}
