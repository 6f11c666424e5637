/*
 * A helper-role actor whose behaviour is chosen by variant: variant 0 favours eleB cells, builds
 * eleB elements with help magic and picks three cells, while every other variant favours eleA
 * cells, builds plain same elements and picks two. The four overrides give the
 * SequentialRemoveAction base the per-role score bonus, the replacement element, the cell count
 * and the start point in stage coordinates.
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

public final class DualRoleActor
        extends SequentialRemoveAction {

    /**
     * 0 selects the eleB branch in every override; any other value selects the eleA/same branch.
     */
    public final int variant;

    public DualRoleActor(int maxCount, int variant, GameContainer context) {
        // Only variant 1 passes eleA's code to the base constructor; 0 and every other value pass
        // eleB's.
        super(variant == 1 ? ElementType.eleA.code : ElementType.eleB.code, maxCount, context);
        this.variant = variant;
    }

    @Override
    public final int countNeighborSupport(GameElement gameElement) {
        switch (variant) {
            case 0: {
                int matchScore = super.countNeighborSupport(gameElement);
                if (gameElement.elementType == ElementType.eleB) {
                    // Cells of the favoured type get a flat +200, so a base score of 3 becomes 203
                    // and outranks an unbonused cell scoring below 200.
                    return matchScore + 200;
                }
                return matchScore;
            }
            default: {
                int matchScore = super.countNeighborSupport(gameElement);
                if (gameElement.elementType == ElementType.eleA) {
                    return matchScore + 200;
                }
                return matchScore;
            }
        }
    }

    @Override
    public final GameElement getCellAt(int x, int y) {
        switch (variant) {
            case 0: {
                // ElementFactory reads 'elements' as the element code and 'magics' as the magic
                // code.
                HashMap<String, String> params = new HashMap<>();
                params.put("elements", ElementType.eleB.code);
                params.put("magics", MagicType.help.code);
                return ElementFactory.createElement(x, y, params, context);
            }
            default: {
                HashMap<String, String> params = new HashMap<>();
                // No 'magics' entry is added, so this element is built from the element code
                // alone.
                params.put("elements", ElementType.same.code);
                return ElementFactory.createElement(x, y, params, context);
            }
        }
    }

    @Override
    public final ArrayList getRemovalCells() {
        switch (variant) {
            case 0:
                // The argument is the number of cells to pick: three for variant 0, two otherwise.
                return pickCells(3);
            default:
                return pickCells(2);
        }
    }

    @Override
    public final Vector2 getStartPosition() {
        Vector2 vector2 = null;
        switch (variant) {
            case 0:
                vector2 = new Vector2(100.0F, 552.0F);
                break;
            default:
                vector2 = new Vector2(210.0F, 280.0F);
                break;
        }
        // The fixed point is in this actor's local space and is converted, so callers get a stage
        // position.
        return localToStageCoordinates(vector2);
    }
}
