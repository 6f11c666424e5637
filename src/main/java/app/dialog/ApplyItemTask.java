/*
 * Spends coins for this item id through the player data store, then has the supply dialog release
 * its items, in that order.
 */
package app.dialog;

import app.game.PlayerDataStore;

public final class ApplyItemTask implements Runnable {
	public final SupplyDialog panel;
	public final int itemId;

	public ApplyItemTask(SupplyDialog panel, int itemId) {
		this.panel = panel;
		this.itemId = itemId;
	}

	@Override
	public final void run() {
		PlayerDataStore.getInstance().spendCoins(itemId);
		panel.releaseItems();
	}
}
