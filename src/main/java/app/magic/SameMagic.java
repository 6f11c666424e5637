package app.magic;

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
}
