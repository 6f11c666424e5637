package cn.lorrolix.gdx;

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
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorrolix.common.a_2;
import com.lorrolix.common.uiediter.i;
import com.lorrolix.common.utils.n;
import com.lorrolix.common.utils.y;

import java.util.Map;

/**
 * Base screen. show() runs the setup steps in a fixed order each time the screen becomes current.
 */
public class VScreen extends ScreenAdapter{

	protected VGame game;
	protected Stage stage;
	protected Batch batch;
	
	public VScreen(VGame game){
		this.game = game;  
	}
	
	public VGame getGame(){
		return game;
	}
	
	@Override
	public void show() {
		initProperties();
		
		// Resources load before the stage and UIs are built, so the UIs can use them.
		loadResources();
		
		initStage();
		
		initScreenUIs();
		
		bindListeners();
		
		bindActions();
		
		// Set after initStage, since the multiplexer adds the stage.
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
		renderWithoutClear(delta);
	}
	

	
	public void renderWithoutClear(float delta){
		beforeRender(delta);
		rendering(delta);
		afterRender(delta);
	}
	
	protected void rendering(float delta){
		if(stage!=null){
			stage.draw();
			// act runs after draw, so changes made by actions appear on the next frame.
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
	
	/**
	 * A hidden screen keeps its stage. On the next show it is cleared and refitted instead of
	 * rebuilt.
	 */
	protected void initStage(){
		if(stage==null){
			newStage();
		}else{
			resetStage();
		}
		
	}
	
	@Override
	public void resize(int width, int height) {
		if(stage!=null){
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
		// Stage size is fixed at creation from a_2.a and a_2.b. The stretch viewport scales it to
		// any window.
		stage = new Stage(new StretchViewport(a_2.a, a_2.b),batch);
		stage.getRoot().setSize(a_2.a, a_2.b);
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}
	
	protected void resetStage(){
		stage.clear();
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}
	
	protected void setInputProcessor(){
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(new InputMultiplexer(){
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.F1 || keycode == Input.Keys.BACK) {
					back();
				}
				return true;
			}
		});
		inputMultiplexer.addProcessor(stage); 
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Keeps the Android back key from closing the app, so back() can handle it.
		Gdx.input.setCatchBackKey(true);
	}
	
	@Override
	public void hide() {
		if(stage!=null){
			stage.clear();
		}
	}
	
	@Override
	public void dispose() {
		n.b("dispose() - "+this.getClass().getName());
		// Fields are nulled so a repeated dispose does nothing.
		if(stage!=null){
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
		// Requires the stage to exist, i.e. call from initScreenUIs or later.
		Group g = i.c(uiPath);
		stage.addActor(g);
		y.a(g);
		return g;
	}
	
	public Stage getStage(){
		return stage;
	}
	
	/**
	 * Returns null when no actor has that name. The result is cast unchecked.
	 */
	public <T extends Actor> T $(String actorName){
		return stage.getRoot().findActor(actorName);
	}
	
	public <T extends Actor> T findActor(String actorName){
		return $(actorName);
	}
	
	public void addActor(Actor a){
		stage.addActor(a);
	}
	
	/**
	 * 设置上下文信息
	 * @param contextMap
	 */
	public void setContextMap(Map<String,Object> contextMap){
		
	}
	
}
