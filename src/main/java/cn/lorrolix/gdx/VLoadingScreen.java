/*
 * Base for loading screens; it only stores the target screen that goScreen hands over.
 */
package cn.lorrolix.gdx;

public class VLoadingScreen extends VScreen{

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
