/*
 * Resets the daily challenge dialog: hides the top group and arrow, submits user stats, shows or
 * hides the left and bottom groups by the stored play count, then marks the dialog idle.
 */
package app.dialog;

import app.common.PreferencesHelper;
import app.game.CountdownManager;
import app.game.UserSync;

public final class DailyChallengeRefreshRunnable implements Runnable {
	
	public final DailyChallengeDialog screen;
	
	public DailyChallengeRefreshRunnable(DailyChallengeDialog screen) {
		this.screen = screen;
	}
	
	@Override
	public final void run() {
		DailyChallengeDialog dialog = this.screen;
		dialog.ui.topGroup.setVisible(false);
		dialog.arrow.setVisible(false);
		UserSync.submitUserStats();
		int playedTimes = PreferencesHelper.getInt(CountdownManager.getInstance().settings, "dailyChallengeTimes");
		int threshold = CountdownManager.version;
		// A count below CountdownManager.version shows the left group and hides the bottom one.
		// For example, 2 plays against 3 shows it, while 3 plays hides the left group and leaves
		// the bottom group as it was.
		if (playedTimes < threshold) {
			dialog.ui.leftGroup.setVisible(true);
			dialog.ui.bottomGroup.setVisible(false);
		} else {
			dialog.ui.leftGroup.setVisible(false);
		}
		dialog.idle = true;
	}
	
}
