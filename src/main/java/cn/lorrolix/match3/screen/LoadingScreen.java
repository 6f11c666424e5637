/*
 * Shows load progress as a localized percentage. Once the phase loader reports done, it runs a
 * one-time series of startup steps on the game state. Then it opens a level directly through
 * GameLoadingScreen or goes to the menu. The jumping flag keeps this series from repeating on
 * later frames.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.a_2;
import cn.lorrolix.b.a;
import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.p;
import cn.lorrolix.match3.core.enums.BoosterType;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.match3.core.utils.e;
import cn.lorrolix.match3.core.utils.k;

import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;
import com.lorrolix.common.utils.d;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载资源场景
 * 
 */
public class LoadingScreen extends VScreen {

	a_2.af ui = new a_2.af();
	boolean jumping;
	String loadingString;

	public LoadingScreen(VGame game) {
		super(game);
	}

	@Override
	protected void loadResources() {
		PhaseResourceLoader.a().c(getClass().getName());
	}

	@Override
	protected void afterRender(float delta) {
		float process = LorroLix.resourceLoader.b().getProgress();

		ui.c.a(process);
		// The cast truncates the percentage, so a progress of 0.437 displays as "… 43%".
		ui.b.setText(loadingString + " ... " + (int) (process * 100) + "%");
		if (PhaseResourceLoader.a().b() && !jumping) {
			jumping = true;
			
			checkSetHeadImage();
			startPlay();
			
			game.putData("newStart", true);

			// checkReward runs only when e.a().o() is true, while e.a().b(false) runs every time
			// afterwards.
			if(e.a().o())
				checkReward();
			
			e.a().b(false);
			
			// Requires both the flag and a non-empty list; the first entry is the level id. The
			// same LevelDataDefinition goes to both the GameScreen and GameLoadingScreen data
			// maps.
			if(cn.lorrolix.match3.a.a_2.a && cn.lorrolix.match3.a.a_2.c.size()>0){
				int levelId=cn.lorrolix.match3.a.a_2.c.get(0);
				LevelDataDefinition ldd=LevelDataReaderAgent.getLevelData(levelId);
				Map<String, Object> gameData = new HashMap<String, Object>();
				gameData.put("levelData", ldd);
				
				Map<String, Object> gameLoadingData = new HashMap<String, Object>();
				gameLoadingData.put("levelData", ldd);
				game.goScreen(GameScreen.class,gameData,GameLoadingScreen.class, gameLoadingData);
			}else {
				game.goScreen(MenuScreen.class);
			}
		}
	}

	
	private void startPlay(){
		e.a().A();
	}
	
	//玩家首次登录的时候加载头像
	private void checkSetHeadImage() {
		if(LorroLix.loginService!=null && LorroLix.loginService.a()){
			p gameUser=e.a().c();
			SocializeUser user=gameUser.a();
			String headFileName=user.getHeadPicFileName();
			// Same head-name rule as the leaderboard rows, but here the chosen name is stored on
			// the user and followed by k.a().
			if(headFileName==null || !headFileName.startsWith("head")){
				headFileName=e.a().a(user);
				user.setHeadPicFileName(headFileName);//使用系统提供的头像
				k.a();
			}
		}
	}
	
	private void checkReward(){
		// Only when this flag is set: grants the fixed amounts below and 20 of every BoosterType.
		if(com.lorrolix.common.a_2.j){
			e.a().j(1000);
			e.a().m(11000);
			e.a().g(10000);
			for(BoosterType bt:BoosterType.values()){
				e.a().a(bt, 20);
			}
		}
	}
	
	@Override
	protected void initProperties() {
		jumping = false;
		loadingString=LorroLix.localization.a("strings/label_loading");
	}

	@Override
	protected void initScreenUIs() {
		super.bindUI("ui/screen/loading_screen.xml");
		ui.a(stage.getRoot());
		
		ui.d.a("idle1", false);
		ui.d.a(0, "idle2", true, 0f);
		
		a.e();
	}
	
	@Override
	protected void initAudios() {
		d.b("music.level.bg");
	}
	
}
