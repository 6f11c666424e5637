/*
 * Slides the supply dialog panel in when run.
 */
package app.dialog;

public final class RefreshPanelTask implements Runnable {
	public final SupplyDialog panel;

	public RefreshPanelTask(SupplyDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.slideIn();
	}
}
