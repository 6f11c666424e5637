/*
 * Adds one to the lotteryTimes count in the player settings by reading the stored value and
 * writing back the sum. For example, a stored 4 becomes 5.
 */
package app.dialog;

import app.common.PreferencesHelper;
import app.game.PlayerDataStore;

import com.badlogic.gdx.Preferences;

public final class IncrementLotteryTimesTask implements Runnable {
	public final LotteryDialog.LotteryItem holder;

	public IncrementLotteryTimesTask(LotteryDialog.LotteryItem holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		Preferences settings = PlayerDataStore.getInstance().settings;
		PreferencesHelper.putInt(settings, "lotteryTimes", PreferencesHelper.getInt(settings, "lotteryTimes") + 1, true);
	}
}
