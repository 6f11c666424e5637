/*
 * Disabled item that shows the player's star total. addStars adds to the stored "stars" setting
 * and redraws the label. Both constructors behave the same, and the int argument is not used.
 */
package app.ui.items;

import com.badlogic.gdx.Preferences;

import app.common.GroupCopier;
import app.common.PreferencesHelper;
import app.game.PlayerDataStore;

public final class StarItem extends ItemBase {
    public StarItem(int i) {
        super(false);
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromClass(this, "myStarItem");
    }

    @Override
    public final void refresh() {
        count = PlayerDataStore.getInstance().getStars();
        numLabel.setText("" + count);
    }

    public final void addStars(int amount) {
        PlayerDataStore manager = PlayerDataStore.getInstance();
        // amount may be negative. The sum is written without bounds to the "stars" setting and
        // read back by refresh.
        int newStar = manager.getStars() + amount;
        Preferences preferences = manager.settings;
        PreferencesHelper.putInt(preferences, "stars", newStar, true);
        refresh();
    }

    public StarItem() {
        super(false);
    }

}
