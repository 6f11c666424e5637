/*
 * Swaps a lottery item's display by hiding its off group and showing its on group.
 */
package app.dialog;

public final class SwitchPanelsTask implements Runnable {
	public final LotteryDialog.LotteryItem holder;

	public SwitchPanelsTask(LotteryDialog.LotteryItem holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.offGroup.setVisible(false);
		holder.onGroup.setVisible(true);
	}
}
