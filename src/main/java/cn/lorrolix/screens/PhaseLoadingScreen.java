/*
 * Transition screen between phases. It picks a random help image and a random background, shows
 * the asset loader's progress each frame, and switches to loadScreen once loading is done and at
 * least DURATION milliseconds have passed. It works like BuildLoadingScreen and uses the same
 * layout file; it differs in the image weights and the extra background pick. initProperties
 * resets the timer, the flag and the label text. out() runs once, switches screens, unloads the
 * previous screen's resources, and hides the previous screen only after this stage's 0.2 s fade.
 */
package cn.lorrolix.screens;

import app.common.ImageFactory;
import app.common.ResourceManager;

import app.board.input.ElementFactory;

import app.core.LoadingViews;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VLoadingScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;
import java.util.Map;

/**
 * 切屏过渡loading界面
 * 
 *
 */
public class PhaseLoadingScreen extends VLoadingScreen{
	
	public static long DURATION = 1 * 1000;//ms
	String loadingString;
	LoadingViews ui = new LoadingViews();
	/**
	 * Guards out() so it runs once, even though later frames still find loading done.
	 */
	boolean jumping = false;
	float time = 0;
	Map<String,Integer> imageMap = new HashMap<String,Integer>();
	Map<String,Integer> bgImageMap = new HashMap<String,Integer>();
	
	public PhaseLoadingScreen(VGame game) {
		super(game);
		imageMap.put("help/help1", 10);
		imageMap.put("help/help2", 10);
		imageMap.put("help/help3", 10);
		imageMap.put("help/help4", 10);
		imageMap.put("help/help5", 10);
		imageMap.put("help/help6", 10);
		imageMap.put("help/help7", 10);
		imageMap.put("help/help8", 10);
		imageMap.put("help/help9", 10);
		imageMap.put("help/help10", 10);
		imageMap.put("help/help11", 10);
		imageMap.put("help/help12", 10);
		imageMap.put("help/help13", 10);
		imageMap.put("help/help14", 10);
		imageMap.put("help/help15", 10);
		imageMap.put("help/help16", 10);
		// These three weigh 5 against sixteen at 10, for a total of 175. Together they carry 15 of
		// that, far less than in BuildLoadingScreen, where each of them weighs 50.
		imageMap.put("help/help17", 5);
		imageMap.put("help/help18", 5);
		imageMap.put("help/help19", 5);
		
		// Five backgrounds, all with the same weight of 10.
		bgImageMap.put("help/transitionsBg", 10);
		bgImageMap.put("help/transitionsBg2", 10);
		bgImageMap.put("help/transitionsBg3", 10);
		bgImageMap.put("help/transitionsBg4", 10);
		bgImageMap.put("help/transitionsBg5", 10);
	}

	@Override
	public void afterRender(float delta) {
		// Converts seconds to milliseconds, so a DURATION of 1000 is one second, about 60 frames
		// at 60 fps.
		time += delta * 1000;
		
		float progress = LorroLix.resourceLoader.assets.getProgress();
		ui.progressBar.setProgress(progress);
		// The cast truncates, so a progress of 0.999 still shows 99%.
		ui.loadingLabel.setText(loadingString+" ... "+(int)(progress*100)+"%");
		
		//资源加载完毕
		if(ResourceManager.update()){
			//过渡动画已经播放完毕
			if(!jumping && time >= DURATION){
				//跳转到loadScreen对应的界面
				if(loadScreen != null){
					//卸载loadScreen的界面的loading资源
					ResourceManager.unloadGroup(loadScreen.getClass().getName());
					jumping = true;
					out();
				}
			}
		}
	}
	
	@Override
	public void initProperties() {
		jumping = false;
		time = 0;
		loadingString = LorroLix.localization.getString("vstring/label_loading");
	}
	
	@Override
	public void initScreenUIs() {
		super.bindUI("ui/screen/phase_loading_screen.xml");
		ui.bindActors(stage.getRoot());
		ui.loadingGroup.setVisible(false);
		ui.loadingGroup.addAction(Actions.sequence(Actions.alpha(0),Actions.visible(true),Actions.alpha(1,0.2f)));
		// The root is made clear first, so the stage fade-in starts from invisible.
		stage.getRoot().setColor(Color.CLEAR);
		stage.addAction(Actions.sequence(Actions.alpha(1,0.2f)));
		
		Image image = ImageFactory.createImage(ElementFactory.pickWeightedKey(imageMap));
		ui.imageGroup.addActor(image);
		ImageFactory.fitImage(image);
		
		String drawableName = ElementFactory.pickWeightedKey(bgImageMap);
		// The background changes the drawable of an existing layout actor instead of adding a new
		// actor.
		ui.backgroundImage.setDrawable(ImageFactory.getDrawable(drawableName));
	}
	
	/**
	 * 离场
	 */
	public void out(){
		// The loading group and the stage both fade over 0.2 s, and hidePrevScreen waits for the
		// stage fade to finish.
		ui.loadingGroup.addAction(Actions.alpha(0,0.2f));
		game.setScreen(loadScreen,false);
		game.unloadPrevResources();
		stage.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.run(new Runnable() {
			@Override
			public void run() {
				game.hidePrevScreen();
				
			}
		})));
	}

	@Override
	public void setInputProcessor() {
		// No input processor is set during the transition.
		Gdx.input.setInputProcessor(null);
	}

}
