package app.magic;

import app.match3.GameElement;
import app.match3.MagicEffect;
import cn.lorrolix.match3.core.enums.MagicType;


/**
 * The Super piece (six or more in a match). Swapped with a piece, it is linked to it; when it
 * fires, SuperSameHandler sends its pieces to every cell of the linked colour.
 */
public final class LinkedMagic extends MagicEffect {
    /** The piece it was swapped with, or null. */
    public GameElement cell;

    public GameElement getLinkedCell() {
        return cell;
    }

    @Override
    public final MagicEffect createEffect() {
        return new LinkedMagic();
    }

    @Override
    public final MagicType getType() {
        return MagicType.Super;
    }


}
