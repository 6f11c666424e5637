/*
 * Transition screen shown before a level starts. It describes the level from the
 * LevelDataDefinition passed through setContextMap, shows loader progress each frame, and switches
 * to loadScreen once loading is done and at least DURATION milliseconds have passed. setContextMap
 * must come before initScreenUIs, because the icon and description are read from levelData only
 * there. The switch works as in the other loading screens: the jumping flag makes out() run once,
 * and the previous screen is hidden after the 0.2 s fade.
 */
package cn.lorrolix.screens;

import app.common.ImageFactory;
import app.common.ResourceManager;

import app.core.ResultViews2;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VLoadingScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.utils.LevelDescUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;

import java.util.Map;

/**
 * 切屏过渡loading界面
 * 
 *
 */
public class GameLoadingScreen extends VLoadingScreen{
	
	public static long DURATION = 1 * 1000;//ms
	/**
	 * Key under which callers put the LevelDataDefinition into the context map.
	 */
	public final static String key_levelData = "levelData";
	/**
	 * Stays null until a context map supplies it. initProperties never clears it, so a value from
	 * an earlier map remains until a new map carrying the key replaces it.
	 */
	private LevelDataDefinition levelData;
	String loadingString;
	ResultViews2 ui = new ResultViews2();
	boolean jumping = false;
	float time = 0;
	
	public GameLoadingScreen(VGame game) {
		super(game);
	}

	@Override
	public void afterRender(float delta) {
		time += delta * 1000;
		
		float progress = LorroLix.resourceLoader.assets.getProgress();
		// detailsView holds the progress bar actor that initScreenUIs looked up by name.
		ui.detailsView.setProgress(progress);
		ui.subtitleLabel.setText(loadingString+" ... "+(int)(progress*100)+"%");
		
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
		super.bindUI("ui/screen/game_loading_screen.xml");
		Group root = stage.getRoot();
		// ResultViews2 fields are filled by actor name from game_loading_screen.xml, so renaming
		// an actor there leaves the field null and the calls on it fail.
		ui.headerLabel = root.findActor("descLabel");
		ui.panelGroup = root.findActor("loadingGroup");
		ui.iconImage = root.findActor("gameBg");
		ui.subtitleLabel = root.findActor("loadingLabel");
		ui.detailsView = root.findActor("progressBar");
		ui.panelGroup.setVisible(false);
		ui.panelGroup.addAction(Actions.sequence(Actions.alpha(0),Actions.visible(true),Actions.alpha(1,0.2f)));
		stage.getRoot().setColor(Color.CLEAR);
		stage.addAction(Actions.sequence(Actions.alpha(1,0.2f)));
		
		// Without level data, the layout's own icon and text stay as they are.
		if(levelData != null){
			PassConditionType passConditionType = levelData.getPassCondition().getPassConditionType();
			String icon = LevelDescUtil.passConditionIcons.get(passConditionType);
			// When isFb is true and the condition is findHiddenObjects, the icon from
			// passConditionIcons is replaced by interface/gameModeFB.
			if (levelData.isFb()&&levelData.getPassCondition().getPassConditionType() == PassConditionType.findHiddenObjects) {
				icon = "interface/gameModeFB";
			}
			ui.iconImage.setDrawable(ImageFactory.getDrawable(icon));
			
			String levelDescription = LevelDescUtil.getLevelDescription(levelData);
			ui.headerLabel.setText(levelDescription);
		}
	}
	
	/**
	 * 离场
	 */
	public void out(){
		ui.panelGroup.addAction(Actions.alpha(0,0.2f));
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
	public void setContextMap(Map<String, Object> contextMap) {
		// A null map leaves levelData unchanged.
		if(contextMap==null){
			return;
		}
		
		// Only reached when the key is present, so a map without it keeps the earlier levelData.
		if(contextMap.containsKey(key_levelData)){
			this.levelData = VUtil.getObjectValue(contextMap, key_levelData,null, LevelDataDefinition.class);
		}
	}

	@Override
	public void setInputProcessor() {
		Gdx.input.setInputProcessor(null);
	}

}
