/*
 * Base screen built around one scene2d Stage. Each show() runs a fixed series of overridable
 * hooks. The stage is created on the first show and then only cleared and reused. Each frame
 * clears the window, draws the stage and, when enabled, the banner background, then advances
 * actors. Input passes first through a gate that handles the back key and swallows new touches
 * while canTouch is false, and only then reaches the stage. hide() drops the actors but keeps the
 * stage, and dispose() frees the stage and batch so the next show builds new ones.
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import app.screen.ScreenSize;
import kotlin.jvm.internal.k_2;
import app.common.AppLog;
import app.common.ImageFactory;

import java.util.Map;

public class VScreen extends ScreenAdapter{

	protected VGame game;
	protected Stage stage;
	protected Batch batch;
	/** False while the screen ignores touches (another screen is on top, or an animation runs). */
	private boolean canTouch = true;
	/** Draws VGame.bannerBg at the bottom, behind the banner ad. */
	private boolean showBannerBg;
	
	public VScreen(VGame game){
		this.game = game;  
	}
	
	public VGame getGame(){
		return game;
	}
	
	@Override
	public void show() {
		// The order matters: initStage must run before UI building and before setInputProcessor,
		// which adds the stage to the multiplexer, and the listener and action hooks expect the UI
		// they bind to already exist.
		initProperties();
		
		loadResources();
		
		initStage();
		
		initScreenUIs();
		
		bindListeners();
		
		bindActions();
		
		setInputProcessor();
		
		initAudios();
	}
	
	protected void initAudios() {
		
	}
	
	protected void initProperties(){
		
	}
	
	protected void loadResources(){
		
	}
	
	protected void initScreenUIs(){
		
	}
	
	protected void bindListeners(){
		
	}
	
	protected void bindActions(){
		
	}
	
	/**
	 * 子类用于继承的方法，留空
	 * @param delta
	 */
	protected void beforeRender(float delta){
		
	}
	
	/**
	 * 清空屏幕颜色
	 */
	protected void clearScreen(){
		// Only the colour buffer is cleared, to opaque black.
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	
	/**
	 * 渲染，在一般的屏幕中可以直接重写本方法
	 * @param delta
	 */
	@Override
	public void render(float delta) {
		clearScreen();
		// The split lets VGame draw one screen over another: only the screen underneath calls
		// render, and the one above calls renderWithoutClear.
		renderWithoutClear(delta);
	}
	

	
	public void renderWithoutClear(float delta){
		beforeRender(delta);
		rendering(delta);
		afterRender(delta);
	}
	
	protected void rendering(float delta){
		// Drawing comes before act(), so each frame shows actors as the previous act() left them;
		// the banner background is drawn after the stage, so it lies over stage content.
		if(stage!=null){
			stage.draw();
			if(showBannerBg && game.bannerBg!=null)
				drawBannerBg();
			stage.act();
		}
	}
	
	/**
	 * 子类用于继承的方法，留空
	 */
	protected void afterRender(float delta){
		
	}
	
	protected void back(){
		
	}
	
	protected void initStage(){
		// The first show creates the stage and batch, and later shows keep them and only drop the
		// actors.
		if(stage==null){
			newStage();
		}else{
			resetStage();
		}
		
	}
	
	@Override
	public void resize(int width, int height) {
		if(stage!=null){
			// Uses the current window size rather than the arguments, and recenters the camera.
			stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true);
		}
	}
	
	protected Batch initBatch(){
		return new PolygonSpriteBatch();
	}
	
	public Batch getBatch(){
		return batch;
	}
	
	protected void newStage(){
		batch = initBatch();
		// Stage size is fixed at creation from ScreenSize. The stretch viewport scales it to
		// any window.
		stage = new Stage(new StretchViewport(ScreenSize.stageWidth, ScreenSize.stageHeight),batch);
		stage.getRoot().setSize(ScreenSize.stageWidth, ScreenSize.stageHeight);
		// Applies the current window size at once, with the camera centered, so the first frame is
		// already scaled.
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}
	
	protected void resetStage(){
		stage.clear();
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}
	
	protected void setInputProcessor(){
		// Processors are asked in order, and returning true stops the event, so the gate must come
		// before the stage.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(new InputMultiplexer(){
			@Override
			public boolean keyDown(int keycode) {
				// F1 and the system back key both go to back(); any other key falls through to the
				// stage.
				if (keycode == Input.Keys.F1 || keycode == Input.Keys.BACK) {
					back();
					return true;
				}
				return false;
			}
			// A touch that starts while the screen may not be touched never reaches the stage.
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// Only touchDown is gated: touchUp and drag events of a touch already under way
				// still reach the stage.
				return !canTouch;
			}
		});
		inputMultiplexer.addProcessor(stage); 
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Without this, the Android back key is not delivered to the input processor.
		Gdx.input.setCatchBackKey(true);
	}
	
	@Override
	public void hide() {
		if(stage!=null){
			// Actors are dropped but the stage survives, and the next show() builds the UI again
			// via resetStage.
			stage.clear();
		}
	}
	
	@Override
	public void dispose() {
		AppLog.warn("dispose() - "+this.getClass().getName());
		if(stage!=null){
			// Nulling the fields makes a second dispose a no-op and lets the next show() create a
			// new stage and batch.
			stage.dispose();
			stage = null;
		}
		if(batch!=null){
			batch.dispose();
			batch = null;
		}
	}
	
	/**
	 * 加载一个UI
	 * 
	 * @param uiPath
	 * @return
	 */
	public Group bindUI(String uiPath){
		// The stage must exist, so this can only be called from initStage onward; the group is
		// added to the root and then centered.
		Group g = k_2.uiCache().getGroup(uiPath);
		stage.addActor(g);
		ImageFactory.centerActor(g);
		return g;
	}
	
	public Stage getStage(){
		return stage;
	}
	
	public <T extends Actor> T $(String actorName){
		// findActor searches the root and all its descendants by name and returns null when none
		// matches; the generic cast is unchecked, so a wrong T fails at the caller.
		return stage.getRoot().findActor(actorName);
	}
	
	public <T extends Actor> T findActor(String actorName){
		return $(actorName);
	}
	
	public void addActor(Actor a){
		stage.addActor(a);
	}
	
	public boolean getCanTouch(){
		return canTouch;
	}

	/**
	 * While false, new touches stop before they reach the stage.
	 */
	public void setCanTouch(boolean canTouch){
		this.canTouch = canTouch;
	}

	public boolean isShowBannerBg(){
		return showBannerBg;
	}

	public void setShowBannerBg(boolean showBannerBg){
		this.showBannerBg = showBannerBg;
	}

	/**
	 * The banner background spans the stage width along the bottom edge, over the stage.
	 */
	protected void drawBannerBg(){
		Image bannerBg = game.bannerBg;
		// The bounds are set every frame, so a change in stage width or in the image's preferred
		// height shows at once.
		bannerBg.setBounds(0, 0, stage.getWidth(), bannerBg.getPrefHeight());
		// stage.draw() has already ended the batch, so it is reopened with the stage camera, and
		// the image is drawn in stage units.
		batch.setProjectionMatrix(stage.getCamera().combined);
		batch.begin();
		bannerBg.draw(batch, 1);
		batch.end();
	}

	/**
	 * 设置上下文信息
	 * @param contextMap
	 */
	public void setContextMap(Map<String,Object> contextMap){
		
	}
	
}
