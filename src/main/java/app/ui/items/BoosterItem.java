/*
 * Item that shows the total count of all booster types, summed from the player settings. Each
 * booster's count is stored there under its type code. It is built disabled, so ItemClickListener
 * ignores clicks on it.
 */
package app.ui.items;

import cn.lorrolix.match3.core.enums.BoosterType;

import com.badlogic.gdx.Preferences;

import app.common.GroupCopier;
import app.common.PreferencesHelper;
import app.game.PlayerDataStore;

public final class BoosterItem extends ItemBase {
    public BoosterItem() {
        super(false);
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromClass(this, "myBoosterItem");
    }

    @Override
    public final void refresh() {
        PlayerDataStore manager = PlayerDataStore.getInstance();
        int total = 0;

        // Every BoosterType value is added, so the total includes any new type without a change
        // here.
        for (BoosterType item : BoosterType.values()) {
            Preferences preferences = manager.settings;
            String key = item.code;
            total += PreferencesHelper.getInt(preferences, key);
        }

        count = total;
        numLabel.setText("" + total);
    }
}
