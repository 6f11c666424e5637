/*
 * Calls the buy dialog's refreshItems when run, so the refresh can be scheduled.
 */
package app.dialog;

public final class RefreshItemsRunnable implements Runnable {
	public final BuyDialog owner;

	public RefreshItemsRunnable(BuyDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshItems();
	}
}
