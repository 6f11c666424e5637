/*
 * Screen shown while a target screen's assets load; goScreen stores that target through
 * setLoadScreen.
 */
package cn.lorrolix.frame;

public class VLoadingScreen extends VScreen {
	protected VScreen loadScreen;
	
	public VLoadingScreen(VGame game) {
		super(game);
	}

	public VScreen getLoadScreen() {
		return loadScreen;
	}
	
	public void setLoadScreen(VScreen loadScreen) {
		this.loadScreen = loadScreen;
	}
}
