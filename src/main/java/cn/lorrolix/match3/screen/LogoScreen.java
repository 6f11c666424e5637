/*
 * Shows the logo on a solid colour while the phase loader loads this screen's resources. When
 * PhaseResourceLoader.a().b() reports done, it switches to LoadingScreen and disposes itself,
 * which also releases the logo texture. While building its UI, it applies the stored login
 * platform and starts the game's tasks.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.b.a;
import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.match3.core.utils.e;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;
import com.lorrolix.common.utils.y;

public class LogoScreen extends VScreen{

	Texture texture;
	
	public LogoScreen(VGame game) {
		super(game);
	}

	@Override
	protected void afterRender(float delta) {
		if(PhaseResourceLoader.a().b()){
			game.setScreen(LoadingScreen.class);
			// Disposing right after setScreen releases this screen and the logo texture loaded by
			// initScreenUIs.
			dispose();
		}
	}
	
	@Override
	protected void clearScreen() {
		// The background colour is RGB 61, 116, 206, scaled to the 0–1 range.
		Gdx.gl.glClearColor(61f / 255f, 116f / 255f, 206f / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	
	@Override
	protected void loadResources() {
		PhaseResourceLoader.a().c(getClass().getName());
	}
	
	@Override
	protected void initScreenUIs() {
		texture=y.i("imageCommon/logo.png");
		Image logo=new Image(texture);
		y.a(logo, stage);
		stage.addActor(logo);
		
		loadPlatform();
		initTasks();
		
		a.e();
	}
	
	/**
	 * 加载登录平台
	 */
	private void loadPlatform(){
		LorroLix.LoginPlatform platform=e.a().n();
		// The stored platform is applied only when both it and the login service exist.
		if(platform!=null && LorroLix.loginService!=null){
			LorroLix.loginService.a(platform);
		}
	}
	
	private void initTasks(){
		game.initTasks();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		texture.dispose();
	}
}
