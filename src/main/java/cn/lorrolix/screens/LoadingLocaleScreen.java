/*
 * First screen on the way in. It queues the locale values and the font definitions, drives a
 * progress bar from the asset loader, and goes to MenuScreen once ResourceManager.update() reports
 * everything loaded.
 */
package cn.lorrolix.screens;

import app.common.ResourceManager;

import app.core.StateHolder;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.LorroLix;

/**
 * 加载本地化资源的界面
 * 
 *
 */
public class LoadingLocaleScreen extends VScreen{

	boolean jumping;
	StateHolder ui = new StateHolder();
	
	public LoadingLocaleScreen(VGame game) {
		super(game);
	}

	@Override
	public void afterRender(float delta) {
		ui.stateRef.setProgress(LorroLix.resourceLoader.assets.getProgress());
		// jumping stops goScreen from firing again on later frames, since loading keeps reporting
		// complete.
		if(ResourceManager.update() && !jumping){
			jumping = true;
			game.goScreen(MenuScreen.class);
		}
	}
	
	@Override
	public void initProperties() {
		jumping = false;
		LorroLix.resourceLoader.loadLocaleResource("values/");
		//本地化资源定义文件
		LorroLix.resourceLoader.loadLocaleResource("freefonts.xml");
	}
	
	@Override
	public void initScreenUIs() {
		super.bindUI("ui/screen/loading_locale_screen.xml");
		Group root = stage.getRoot();
		Group loadingGroup = root.findActor("loadingGroup");
		ui.stateRef = root.findActor("progressBar");
		ui.dataRef = root.findActor("menuAnim");
		// Plays idle1 once, then loops the queued idle2.
		ui.dataRef.setAnimation("idle1", false);
		ui.dataRef.queueAnimation("idle2", true, 0);
	}
	
	@Override
	public void loadResources() {
		// The group is keyed by class name, the same key the loading screens pass to unloadGroup.
		ResourceManager.loadGroup(this.getClass().getName());
	}

}
