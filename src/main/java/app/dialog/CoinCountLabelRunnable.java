/*
 * Writes the lucky pack's current rewardCoins into its label as "X n", and is run after the scale
 * pulse so the new amount shows once it ends.
 */
package app.dialog;

public final class CoinCountLabelRunnable implements Runnable {
	
	public final LuckyPackDialog screen;
	
	public CoinCountLabelRunnable(LuckyPackDialog screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		LuckyPackDialog dialog = this.screen;
		dialog.ui.levelsLabel.setText("X " + dialog.rewardCoins);
	}

}
