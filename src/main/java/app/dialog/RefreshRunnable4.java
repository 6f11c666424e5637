/*
 * Wraps DailyChallengeDialog.refresh in a Runnable so it can be scheduled wherever a Runnable is
 * accepted.
 */
package app.dialog;

public final class RefreshRunnable4 implements Runnable {
	
	public final DailyChallengeDialog screen;
	
	public RefreshRunnable4(DailyChallengeDialog screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		this.screen.refresh();
	}
}
