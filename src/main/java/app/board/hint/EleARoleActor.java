/*
 * The helper role for eleA. eleA cells get a +200 score bonus, each replacement is an eleA element
 * with a random line magic, each use picks two cells, and the effect starts from a fixed local
 * point converted to stage coordinates.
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

public final class EleARoleActor
        extends SequentialRemoveAction {

    public EleARoleActor(int maxCount, GameContainer context) {
        super(ElementType.eleA.code, maxCount, context);
    }

    @Override
    public final int countNeighborSupport(GameElement gameElement) {
        int matchScore = super.countNeighborSupport(gameElement);
        // Only eleA cells get the bonus; for example a base of 5 scores 205 and other types keep
        // their base.
        if (gameElement.elementType == ElementType.eleA) {
            return matchScore + 200;
        }
        return matchScore;
    }

    @Override
    public final GameElement getCellAt(int x, int y) {
        HashMap<String, String> params = new HashMap<>();
        params.put("elements", ElementType.eleA.code);
        MagicType type = MagicType.horizontal;
        // randomBoolean makes horizontal and vertical equally likely for each created element.
        if (MathUtils.randomBoolean()) {
            type = MagicType.vertical;
        }
        params.put("magics", type.code);
        return ElementFactory.createElement(x, y, params, context);
    }

    @Override
    public final ArrayList getRemovalCells() {
        return pickCells(2);
    }

    @Override
    public final Vector2 getStartPosition() {
        Vector2 vector2 = new Vector2(210.0F, 280.0F);
        return localToStageCoordinates(vector2);
    }
}
