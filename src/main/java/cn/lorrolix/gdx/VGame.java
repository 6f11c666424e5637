/*
 * Application root that owns screen switching and shared data. create() computes layout values
 * from the window's aspect ratio and safe-area insets, sets the locale, creates a batch, registers
 * itself in GameHolder and calls start(). Screens are made by reflection through a constructor
 * taking VGame and are cached, one instance per class. goScreen either switches directly or shows
 * a loading screen as an overlay, recording the class pair that unloadPrevResources later uses.
 * Each frame renders the previous and current screens in an order set by prevScreenDown, then the
 * optional device frame and FPS line. A string-keyed map holds global values with typed getters.
 */
package cn.lorrolix.gdx;

import cn.lorrolix.match3.core.utils.e;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.a_2;
import com.lorrolix.common.utils.PhaseResourceLoader;
import com.lorrolix.common.utils.n;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VGame implements ApplicationListener {

	protected VScreen currScreen;
	/**
	 * Each screen class maps to a single reused instance, so state left in a screen survives later
	 * visits until dispose().
	 */
	protected final HashMap<Class, VScreen> screenMap = new HashMap<Class, VScreen>();
	private SpriteBatch batch;
	private BitmapFont bitmapFont;
	private Label fpsLabel;
	private VGameListener gameListener;
	
	/**
	 * Only assigned by subclasses in initLoadingScreen; goScreen uses it when no loading screen
	 * class is passed, so it must be set before that path runs.
	 */
	protected VLoadingScreen loadingScreen;
	protected boolean prevScreenDown;
	/**
	 * Non-null only while a screen is overlaid through setScreen(VScreen, boolean); it keeps
	 * rendering until hidePrevScreen().
	 */
	protected VScreen prevScreen;
	
	/**
	 * Source and target classes of a load that went through a loading screen; both are null after
	 * a direct switch.
	 */
	protected Class screenClassA;
	protected Class screenClassB;
	
	/**
	 * When non-null, it is stretched over the whole window every frame, above all screens.
	 */
	public TextureRegion iphoneX;
	
	public VGame(VGameListener gameListener){
		this.gameListener = gameListener;
	}
	
	
	protected final Map<String,Object> gameData = new HashMap<String,Object>();
	
	@Override
	public void create() {
		// Ratio values come first because later steps may read them; GameHolder is set before
		// start() so code run from start can already reach this game.
		initHWRatio();
		initLanguage();
		initLoadingScreen();
		initBatch();
		initHoler();
		start();
	}
	
	private void initHoler() {
		GameHolder.set(this);
	}
	private void initBatch(){
		batch = new SpriteBatch();
	}
	
	/**
	 * 子类可以继承VLoadingScreen来重写加载界面
	 */
	protected void initLoadingScreen(){
	}
	
	protected void start(){
		// The frame image is only loaded on desktop and only when the window is narrower than
		// 9:16, that is, when width divided by height is under 0.5625.
		if(Gdx.app.getType()==Application.ApplicationType.Desktop){
			//桌面模式下，在此模拟Iphone X模型
			if(a_2.c<0.5625f){
				//需要一个模型图片，对应pixmap
				Pixmap pixmap = gameListener.getIphoneXPixmap("");
				// A null pixmap from the listener leaves iphoneX null, and no frame is drawn.
				if(pixmap!=null){
					Texture texture = new Texture(pixmap);
					iphoneX = new TextureRegion(texture);
				}
			}
		}
	}
	
	public void initHWRatio() {
		n.b("initHWRatio()");
		float cWidth = Gdx.graphics.getWidth();
		float cHieght = Gdx.graphics.getHeight();
		a_2.c = cWidth/cHieght;
		n.b("cWidth="+cWidth+",cHieght="+cHieght+",ratio="+a_2.c);
		n.b("Global.WH_RATIO_IPHONE_X=0.4545, Global.WH_RATIO_DEFAULT = 0.5625, Global.WH_RATIO_PAD = 0.75");
		
		// Four bands of the width/height ratio pick the pair: at 0.75 or more it is fixed at 960
		// by 1280; a 1080x1920 window (0.5625) gives 720 by 1280; a 1125x2436 window (about
		// 0.4618) gives 720 by about 1559; below 0.4545 it is capped at 720 by 1584.
		if(a_2.c>=0.75f){
			a_2.a = 960;
			a_2.b = 1280;
		}else if(a_2.c>=0.5625f){
			a_2.b = 1280;
			a_2.a = a_2.b * a_2.c;
		}else if(a_2.c>=0.4545f){
			a_2.a = 720;
			a_2.b = a_2.a / a_2.c;
		}else{
			a_2.a = 720;
			a_2.b = 1584f;
		}
		
		Rectangle safeAreaInsets = gameListener.getSafeAreaInsets();
		n.b("safeAreaInsets="+safeAreaInsets);
		float safeXRatio = safeAreaInsets.x;
		float safeYRatio = safeAreaInsets.y;
		float safeWidthRatio = safeAreaInsets.width;
		float safeHeightRatio = safeAreaInsets.height;
		
		// Insets arrive in window pixels and are rescaled into the same units: with a=720 on a
		// 1080-pixel-wide window, a 60-pixel left inset becomes 40.
		a_2.d = safeXRatio*a_2.a/cWidth;
		a_2.g = safeYRatio*a_2.b/cHieght;
		a_2.e = safeWidthRatio*a_2.a/cWidth;
		a_2.f = safeHeightRatio*a_2.b/cHieght;
		n.b("Constants.STAGE_WIDTH="+a_2.a+",Constants.STAGE_HEIGHT="+a_2.b
				+",Constants.SAFE_LEFT="+a_2.d+",Constants.SAFE_BOTTOM="+a_2.g
				+",Constants.SAFE_RIGHT="+a_2.e+",Constants.SAFE_TOP="+a_2.f);
	}
	
	private void initLanguage() {
		String i18NCode = e.a().c().j();
		// A null or blank code leaves the locale untouched; otherwise the language is replaced and
		// the country of the default locale is kept.
		if(i18NCode!=null && !"".equals(i18NCode.trim())){
			Locale locale = Locale.getDefault();
			Locale paramLocale;
			if(locale!=null){
				paramLocale = new Locale(i18NCode,locale.getCountry());
			}else{
				paramLocale = new Locale(i18NCode);
			}
			LorroLix.localization.a(paramLocale);
		}
	}
	
	public void initTasks(){
	}
	
	public void setScreen(Class screenClass){
		setScreen(screenClass,null);
	}
	
	public void setScreen(Class screenClass,Map<String,Object> contextMap ){
		VScreen screen = getScreenByClass(screenClass);
		// The cached instance receives the new context on every switch; the one-argument form
		// passes null.
		screen.setContextMap(contextMap);
		setScreen(screen);
	}
	 
	/**
	 * 设置当前屏幕显示
	 */
	protected void setScreen(VScreen s){
		
		// The old screen is hidden before the new one is shown, then the new one is sized at once,
		// because show() alone does not apply the window size.
		if(currScreen!=null){
			currScreen.hide();
		}
		currScreen = s;
		if(currScreen!=null){
			currScreen.show();
			currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}
	
	public void setScreen(VScreen s,boolean isDown){
		// Unlike the plain switch, the old screen is not hidden: it stays in prevScreen and keeps
		// rendering, underneath when isDown is true.
		prevScreen = currScreen;
		currScreen =s ;
		this.prevScreenDown = isDown;
		if(currScreen!=null){
			currScreen.show();
			currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}
	
	public void goScreen(Class screenClassB){
		goScreen(screenClassB,null,null,null);
	}
	
	public void goScreen(Class screenClassB,Map<String,Object> contextMap){
		goScreen(screenClassB, contextMap,null,null);
	}
	
	public void goScreen(Class screenClassB, Map<String, Object> contextMap,Class<? extends VLoadingScreen> loadingScreenClass,Map<String,Object> loadContextMap) {
		VScreen screenA = currScreen;
		VScreen screenB = getScreenByClass(screenClassB);
		screenB.setContextMap(contextMap);
		// The loading path is taken when the loader returns true for the target's class name; the
		// chosen loading screen receives the target and goes on top of the current screen.
		if(PhaseResourceLoader.a().c(screenClassB.getName())){
			if(loadingScreenClass!=null){
				VLoadingScreen ls = (VLoadingScreen) getScreenByClass(loadingScreenClass);
				ls.setContextMap(loadContextMap);
				ls.setLoadScreen(screenB);
				setScreen(ls, true);
			}else{
				loadingScreen.setLoadScreen(screenB);
				setScreen(loadingScreen,true);
			}
			
			// Recording the pair arms unloadPrevResources; the direct path clears it so that a
			// later call does nothing.
			this.screenClassA = screenA!=null ? screenA.getClass() : null;
			this.screenClassB = screenClassB;
		}else{
			setScreen(screenB);
			this.screenClassA = null;
			this.screenClassB = null;
		}
	}
	
	public void unloadPrevResources(){
		// Nothing happens without a recorded pair or when a screen was reloaded into itself.
		if(screenClassA==null || screenClassB==null || screenClassA.equals(screenClassB)){
			return ;
		}
		String phase = screenClassA.getName();
		String nextPhase = screenClassB.getName();
		PhaseResourceLoader.a().a(phase,nextPhase);
	}
	
	protected VScreen getScreenByClass(Class scene){
		
		VScreen vs = screenMap.get(scene);
		// A cached instance is returned as is, and its constructor is not run again.
		if(vs!=null)return vs;
		try {
			// Screen classes need a public constructor taking VGame; on any failure the trace is
			// printed and null is returned without caching, so the next call tries again.
			Constructor constructor = scene.getConstructor(VGame.class);
			vs = (VScreen) constructor.newInstance(this);
			screenMap.put(scene, vs);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return vs;
	}
	
	public void hidePrevScreen(){
		// Ends an overlay: the covered screen is hidden, and render draws only the current screen
		// from then on.
		if(prevScreen!=null){
			prevScreen.hide();
			prevScreen = null;
		}
	}
	
	@Override
	public void render (){
		float delta = Gdx.graphics.getDeltaTime();
		
		if(prevScreen!=null){
			// With prevScreenDown the previous screen clears and draws first and the current one
			// is drawn over it without clearing; otherwise the current screen clears and the
			// previous one is drawn on top.
			if(prevScreenDown){
				prevScreen.render(delta);
				if(currScreen!=null){
					currScreen.renderWithoutClear(delta);
				}
			}else{
				if(currScreen!=null){
					currScreen.render(delta);
				}
				prevScreen.renderWithoutClear(delta);
			}
		}else{
			if(currScreen!=null){
				currScreen.render(delta);
			}
		}
		
		
		//Iphone X模型
		if(iphoneX!=null){
			batch.begin();
			batch.setColor(Color.WHITE);
			// Drawn in window pixels with the batch's own projection, which the shown code never
			// changes.
			batch.draw(iphoneX, 0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
			batch.end();
		}
		
		renderFPS();
		
	}

	@Override
	public void pause() {
		n.b("pause()");
	}

	@Override
	public void resume() {
		n.b("resume()");
	}

	@Override
	public void resize(int width, int height) {
		n.b("resize() - width="+width+",height="+height);
		// Layout values are recomputed for the new window, then both the current and the overlaid
		// screen are resized.
		initHWRatio();
		if(currScreen!=null){
			currScreen.resize(width, height);
		}
		if(prevScreen!=null){
			prevScreen.resize(width, height);
		}
	}
	
	private void renderFPS(){
		// The label is built once, on the first frame the flag is set; heap sizes are shown in
		// whole MB through integer division.
		if(a_2.p){
			if(fpsLabel==null){
				BitmapFont bitmapFont = getDefaultBitmapFont();
				Label.LabelStyle ls = new Label.LabelStyle(bitmapFont , bitmapFont.getColor());
				fpsLabel = new Label("FPS", ls);
				fpsLabel.setColor(Color.WHITE);
				fpsLabel.setFontScale(1.2f);
				fpsLabel.setY(10);
				fpsLabel.setX(10);
			}
			
			batch.begin();
			fpsLabel.setText("FPS: "+Gdx.graphics.getFramesPerSecond()+", M: "+ Gdx.app.getJavaHeap()/1024/1024 + ",M2: "+Gdx.app.getNativeHeap()/1024/1024 + ", TS: " + Texture.getNumManagedTextures());
			fpsLabel.draw(batch, 1);
			batch.end();
		}
	}
	
	private BitmapFont getDefaultBitmapFont(){
		if(bitmapFont==null){
			bitmapFont = new BitmapFont();
			bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		}
		return bitmapFont;
	}
	
	public VScreen getCurrScreen(){
		return currScreen;
	}
	
	/*全局数据配置*/
	
	public void putData(String key, Object object){
		gameData.put(key, object);
	}
	
	public int getIntValue(String key,int defaultValue){
		Object obj = gameData.get(key);
		if(obj!=null){
			// The value's toString() is parsed, so both "12" and the Integer 12 give 12; a
			// non-numeric value throws NumberFormatException, and a missing key or null value
			// gives the default.
			return Integer.parseInt(obj.toString());
		}
		return defaultValue;
	}
	
	public float getFloatValue(String key,float defaultValue){
		Object obj = gameData.get(key);
		if(obj!=null){
			return Float.parseFloat(obj.toString()) ;
		}
		return defaultValue;
	}
	
	public boolean getBooleanValue(String key,boolean defaultValue){
		Object obj = gameData.get(key);
		if(obj!=null){
			// Only "true", in any letter case, gives true; any other stored value gives false
			// rather than the default.
			return Boolean.parseBoolean(obj.toString());
		}
		return defaultValue;
	}
	
	public String getStringValue(String key,String defaultValue){
		Object obj = gameData.get(key);
		if(obj!=null){
			return obj.toString();
		}
		return defaultValue;
	}
	
	public <T> T getObjectValue(String key,T defaultValue,Class<T> targetClass){
		Object obj = gameData.get(key);
		if(obj!=null){
			// targetClass only fixes T; the cast is unchecked, so a value of another type fails
			// with ClassCastException at the caller.
			return (T) obj;
		}
		return defaultValue;
	}

	@Override
	public void dispose() {
		batch.dispose();
		// Every cached screen is disposed, including any that is still showing, and the cache is
		// emptied.
		for (VScreen vScreen : screenMap.values()) {
			vScreen.dispose();
		}
		screenMap.clear();
		if(bitmapFont!=null){
			bitmapFont.dispose();
			bitmapFont = null;
			fpsLabel = null;
		}
	}
	
}
