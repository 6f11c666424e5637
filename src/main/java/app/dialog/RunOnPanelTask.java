/*
 * Hides the supply dialog, passing the stored runnable to hide as its callback.
 */
package app.dialog;

public final class RunOnPanelTask implements Runnable {
	public final SupplyDialog panel;
	public final Runnable action;

	public RunOnPanelTask(SupplyDialog panel, Runnable action) {
		this.panel = panel;
		this.action = action;
	}

	@Override
	public final void run() {
		panel.hide(action);
	}
}
