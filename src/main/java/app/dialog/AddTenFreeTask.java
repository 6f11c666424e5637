/*
 * Starts the "supply_add10Free" guide over the supply dialog's parent. When the guide runs its
 * completion runnable, the dialog's current level number is stored under "showAdd10Free" in the
 * player settings.
 */
package app.dialog;

import app.common.PreferencesHelper;
import app.game.GuideManager;
import app.game.PlayerDataStore;

import com.badlogic.gdx.Preferences;

public final class AddTenFreeTask implements Runnable {
	public final SupplyDialog panel;

	public AddTenFreeTask(SupplyDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		GuideManager.getInstance().startGuide("supply_add10Free", this.panel.getParent(), new Runnable() {
			@Override
			public final void run() {
				PlayerDataStore playerDataStore = PlayerDataStore.getInstance();
				Preferences settings = playerDataStore.settings;
				int levelNo = panel.levelState.level;
				PreferencesHelper.putInt(settings, "showAdd10Free", levelNo, true);
			}
		});
	}
}
