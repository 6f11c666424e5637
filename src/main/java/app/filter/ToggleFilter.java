/*
 * Filter built on the ConfigHolder of SceneBuilder's instance for the key; it accepts a tile state
 * only when its config is enabled and counts Boolean false as false.
 */
package app.filter;

import android.content.Context;

import app.config.ConfigHolder;
import app.config.SceneBuilder;
import app.state.TileState;
import app.keys.ConfigKey;

public final class ToggleFilter extends FilterBase {

    public ToggleFilter(Context c, ConfigKey key) {
        super((ConfigHolder) SceneBuilder.getInstance(c, key).holder);
    }

    @Override
    public final boolean isFalse(Object v) {
        return !((Boolean) v);
    }

    @Override
    public final boolean accepts(TileState s) {
        return s.config.enabled;
    }
}
