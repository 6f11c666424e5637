/*
 * Drives a libGDX application: it builds shared renderers, sizes a virtual stage from the window's
 * aspect ratio and safe-area insets, then switches among screens that are created once by
 * reflection and cached. A screen change either swaps screens directly or, when ResourceManager
 * reports that the target's asset group must load, shows a loading screen over the still-drawn
 * previous screen. In that case it records the from and to classes so that unloadPrevResources can
 * later drop assets used only by the old screen. Each frame draws the current screen (plus the
 * previous one while it is kept), attaches an input-tracking capture listener to the current
 * stage, then overlays the notch image and the stats line. A key-value store with typed getters
 * holds shared game data.
 */
package cn.lorrolix.frame;

import app.common.AppLog;
import app.common.ResourceManager;
import app.common.StringUtils;

import app.game.PlayerDataStore;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import app.screen.ScreenSize;

import app.skeleton.SkeletonDrawer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.model.AssetEntry;

import tracker.InputTracker;
import app.registry.ObjectRegistry;

import app.render.DefaultSkeletonRenderer;

public class VGame implements ApplicationListener {
	/**资源数据Map*/
	protected final Map<String, Object> gameData=new HashMap<String, Object>();
	/**screen数据缓存*/
	protected final HashMap<Class, VScreen> screenMap=new HashMap<Class, VScreen>();
	/**
	 * prevScreen is non-null only between setScreen(screen, true) and hidePrevScreen; while set,
	 * render draws both screens.
	 */
	protected VScreen prevScreen,currScreen;
	protected VLoadingScreen loadingScreen;
	
	/**
	 * True draws the previous screen first, with the current one drawn on top without clearing;
	 * false reverses the layering.
	 */
	protected boolean prevScreenDown;
	/**用于跳转loadingScreen过程中暂时记录需要切换到的screen*/
	protected Class screenClassA, screenClassB;
	
	private VGameListener gameListener;
	public VGame(VGameListener gameListener){
		this.gameListener=gameListener;
	}
	
	public void beforeStart(){
		
	}

	/**
	 * Any present value goes through Boolean.parseBoolean, so only text equal to "true" (ignoring
	 * case) gives true; "yes" or 1 gives false, not the default.
	 */
	public boolean getBooleanValue(String key, boolean other){
		Object value=gameData.get(key);
		if(value!=null){
			String str=value.toString();
			int defaultValue= StringUtils.DEFAULT;
			try {
				other=Boolean.parseBoolean(str);
			} catch (Exception e) {
				e.printStackTrace();
				other=false;
			}
		}
		return other;
	}

	private BitmapFont bitmapFont;
	/**
	 * Created on first use and shared with the stats label; the linear filter smooths scaled
	 * glyphs. dispose releases it and drops fpsLabel so both are rebuilt together.
	 */
	private BitmapFont getDefaultBitmapFont(){
		if(bitmapFont==null){
			bitmapFont=new BitmapFont();
			bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return bitmapFont;
	}

	/**
	 * Memory figures are whole MiB by integer division, e.g. 268435456 bytes gives 256.
	 */
	private String getPrintInfo(){
		Runtime runtime=Runtime.getRuntime();
		StringBuffer sb=new StringBuffer();
		sb.append("FPS:"+Gdx.graphics.getFramesPerSecond());
		long mb=1024*1024;
		long totalMemory=runtime.totalMemory()/mb;
		sb.append(",T:"+totalMemory);
		sb.append(",F:"+(runtime.freeMemory()/mb));
		sb.append(",U:"+((runtime.totalMemory()-runtime.freeMemory())/mb));
		sb.append(",M:"+(runtime.maxMemory()/mb));
		sb.append(",JH:"+Gdx.app.getJavaHeap()/mb);
		sb.append(",NH:"+Gdx.app.getNativeHeap()/mb);
		sb.append(",NumT:"+ Texture.getNumManagedTextures());
		return sb.toString();
	}

	/**获取当前游戏VScreen*/
	public VScreen getCurrScreen(){
		return currScreen;
	}
	
	/**
	 * Once the key exists, the default plays no part; the result comes wholly from parsing the
	 * value's text.
	 */
	public float getFloatValue(String key, float defaultValue){
		Object value=gameData.get(key);
		if(value!=null)
			defaultValue=StringUtils.parseFloatOrZero(value.toString());
		return defaultValue;
	}

	public int getIntValue(String key, int defaultValue){
		Object value=gameData.get(key);
		if(value!=null)
			defaultValue=StringUtils.parseIntOrZero(value.toString());
		return defaultValue;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getObjectValue(String key, T defaultValue, Class<T> clazz){
		Object value=gameData.get(key);
		if(value!=null)
			defaultValue= (T) value;
		return defaultValue;
	}

	/**
	 * On a cache miss it needs a public constructor taking VGame. On any listed failure it prints
	 * the error, caches nothing and returns null, and callers here use the result without a check.
	 */
	public VScreen getScreenByClass(Class screenClass){
		VScreen screen= screenMap.get(screenClass);
		if(screen==null){
			try {
				Constructor constructor= screenClass.getConstructor(VGame.class);
				screen=(VScreen) constructor.newInstance(this);
				screenMap.put(screenClass, screen);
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
		}
		return screen;
	}

	public String getStringValue(String key, String defaultValue){
		Object value=gameData.get(key);
		if(value!=null)
			defaultValue=value.toString();
		return defaultValue;
	}

	public void goScreen(Class screenClass){
		goScreen(screenClass, null, null,null);
	}

	/**
	 * Hides the kept screen and clears it, so render returns to drawing a single screen.
	 */
	public void hidePrevScreen(){
		if(prevScreen!=null){
			prevScreen.hide();
			prevScreen=null;
		}
	}

	public void goScreen(Class screenClass, Map<String, Object> contextMap){
		goScreen(screenClass, contextMap, null,null);
	}

	public void setScreen(Class screenClass){
		setScreen(screenClass, null);
	}

	public void setScreen(Class screenClass, Map<String, Object> contextMap){
		VScreen screen=getScreenByClass(screenClass);
		screen.setContextMap(contextMap);
		setScreen(screen);
	}

	/**
	 * The target is built and given its context before the load check, so the loading screen can
	 * hold it. The target class name serves as the resource group name.
	 */
	public void goScreen(Class screenClass, Map<String, Object> contextMap, Class<? extends VLoadingScreen> loadingScreenClazz, Map<String, Object> loadingContextMap){
		VScreen fromScreen=currScreen;
		VScreen toScreen=getScreenByClass(screenClass);
		toScreen.setContextMap(contextMap);
		boolean needLoading=ResourceManager.loadGroup(screenClass.getName());
		if (needLoading) {
			if (loadingScreenClazz != null) {
				VLoadingScreen loadingScreen = (VLoadingScreen) getScreenByClass(loadingScreenClazz);
				loadingScreen.setContextMap(loadingContextMap);
				loadingScreen.setLoadScreen(toScreen);
				setScreen(loadingScreen, true);
			} else {
				// This default path requires a subclass to have assigned loadingScreen, typically
				// in initLoadingScreen.
				this.loadingScreen.setLoadScreen(toScreen);
				setScreen(this.loadingScreen, true);
			}
			// With no current screen there is no previous group to unload.
			screenClassA=fromScreen!=null?fromScreen.getClass():null;
			screenClassB=screenClass;
		} else {
			setScreen(toScreen);
			screenClassA=screenClassB=null;
		}
	}
	/**
	 * A direct swap: the old screen is hidden and loses touch, and the new one is shown, sized to
	 * the current window and given touch. prevScreen is left untouched, and null leaves no current
	 * screen.
	 */
	public void setScreen(VScreen screen){
		if(currScreen!=null){
			currScreen.hide();
			currScreen.setCanTouch(false);
		}
		currScreen=screen;
		if(currScreen!=null){
			currScreen.show();
			currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			currScreen.setCanTouch(true);
		}
	}

	/**
	 * The old screen is kept, not hidden, and only loses touch; hidePrevScreen ends that state.
	 */
	public void setScreen(VScreen screen, boolean prevScreenDown){
		prevScreen=currScreen;
		currScreen=screen;
		this.prevScreenDown=prevScreenDown;
		if(prevScreen!=null)
			prevScreen.setCanTouch(false);
		if(currScreen!=null){
			currScreen.show();
			currScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			currScreen.setCanTouch(true);
		}
	}

	public ShapeRenderer shapeRenderer;
	public SkeletonDrawer skeletonRenderer;

	private SpriteBatch batch;
	private Label fpsLabel;
	public Image bannerBg;

	/**iphoneX刘海图片*/
	public TextureRegion iphoneX;
	
	/**
	 * Applied only when the saved language is not blank, and it keeps the default locale's
	 * country; e.g. a saved "en" with a default of zh_CN gives en_CN.
	 */
	private void initLanguage(){
		String playerLanguage=PlayerDataStore.getInstance().loadGameState().language;
		if(playerLanguage!=null && !"".equals(playerLanguage.trim())){
			Locale locale=Locale.getDefault();
			Locale acquiredLocale=null;
			if(locale!=null)
				acquiredLocale=new Locale(playerLanguage, locale.getCountry());
			else
				acquiredLocale=new Locale(playerLanguage);
			LorroLix.localization.locale = acquiredLocale;
		}
	}

	/**
	 * The label is created once at (10, 30). It uses its own begin/end, so it must run outside any
	 * other batch session.
	 */
	private void renderFPS(){
		if(ScreenSize.showFps){
			if(fpsLabel==null){
				BitmapFont font = getDefaultBitmapFont();
				Label.LabelStyle ls=new Label.LabelStyle(font, font.getColor());
				fpsLabel=new Label("FPS", ls);
				Color color=Color.WHITE;
				fpsLabel.setColor(color);
				fpsLabel.setY(30);
				fpsLabel.setX(10);
			}
			batch.begin();
			fpsLabel.setText(getPrintInfo());
			fpsLabel.draw(batch, 1);
			batch.end();
		}
	}


	/**
	 * The order matters: start reads ScreenSize.ratio, which initHWRatio sets, and render needs
	 * the batch from initBatch.
	 */
	@Override
	public void create () {
		shapeRenderer = new ShapeRenderer();
		skeletonRenderer = new DefaultSkeletonRenderer();
		beforeStart();
		initHWRatio();
		initLanguage();
		initLoadingScreen();
		initBatch();
		initHoler();
		start();
	}

	/**
	 * The ratio is width over height. For example, 1080x1920 gives 0.5625 and a 720x1280 stage;
	 * 1125x2436 gives about 0.4618, so the width is 720 and the height is 720/0.4618, about 1559;
	 * 1536x2048 gives 0.75 and a 960x1280 stage.
	 */
	public void initHWRatio(){
		AppLog.warn("initHWRatio()");
		float cWidth = Gdx.graphics.getWidth();
		float cHieght = Gdx.graphics.getHeight();
		ScreenSize.ratio = cWidth / cHieght;
		AppLog.warn("cWidth="+cWidth+",cHieght="+cHieght+",ratio="+ ScreenSize.ratio);
		AppLog.warn("Global.WH_RATIO_IPHONE_X=0.4545, Global.WH_RATIO_DEFAULT = 0.5625, Global.WH_RATIO_PAD = 0.75");
		// 按宽高比选择舞台尺寸：平板、默认、偏高、比iphoneX更高
		if (ScreenSize.ratio>=0.75f) {
			ScreenSize.stageWidth=960;
			ScreenSize.stageHeight=1280;
		} else if (ScreenSize.ratio>=0.5625f) {
			ScreenSize.stageHeight=1280;
			ScreenSize.stageWidth=1280*ScreenSize.ratio;
		} else if (ScreenSize.ratio>=0.4545f) {
			ScreenSize.stageWidth=720;
			ScreenSize.stageHeight=720/ScreenSize.ratio;
		} else {
			ScreenSize.stageWidth=720;
			ScreenSize.stageHeight=1584;
		}
		// 将安全区域边距换算为舞台坐标
		Rectangle safeAreaInsets = this.gameListener.getSafeAreaInsets();
		AppLog.warn("safeAreaInsets="+safeAreaInsets);
		float x = safeAreaInsets.x;
		float y = safeAreaInsets.y;
		float width = safeAreaInsets.width;
		float height = safeAreaInsets.height;
		ScreenSize.safeLeft = x * ScreenSize.stageWidth /cWidth;
		ScreenSize.safeBottom = y * ScreenSize.stageHeight /cHieght;
		ScreenSize.safeRight = width*ScreenSize.stageWidth/cWidth;
		ScreenSize.safeTop = height*ScreenSize.stageHeight/cHieght;
		AppLog.warn("Constants.STAGE_WIDTH="+ ScreenSize.stageWidth+",Constants.STAGE_HEIGHT="+ ScreenSize.stageHeight+",Constants.SAFE_LEFT="+ ScreenSize.safeLeft+",Constants.SAFE_BOTTOM="+ ScreenSize.safeBottom+",Constants.SAFE_RIGHT="+ ScreenSize.safeRight+",Constants.SAFE_TOP="+ ScreenSize.safeTop);
	}
	
	public void initHoler(){
		GameHolder.set(this);
	}
	
	public void initBatch(){
		batch=new SpriteBatch();
	}
	
	public void initLoadingScreen(){
		
	}
	
	public void initTasks(){
		
	}

	public boolean isShowBannerBg(){
		if(currScreen!=null)
			return currScreen.isShowBannerBg();
		else
			return false;
	}


	public void putData(String key, Object value){
		gameData.put(key, value);
	}

	@Override
	public void render () {
		if(prevScreen!=null){
			if(prevScreenDown){
				prevScreen.render(Gdx.graphics.getDeltaTime());
				if(currScreen!=null)
					currScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());
			}else{
				if(currScreen!=null)
					currScreen.render(Gdx.graphics.getDeltaTime());
				prevScreen.renderWithoutClear(Gdx.graphics.getDeltaTime());
			}
		}else{
			if(currScreen!=null)
				currScreen.render(Gdx.graphics.getDeltaTime());
		}
		if(currScreen!=null && currScreen.getStage()!=null){
			Stage stage=currScreen.getStage();
			// A single tracker is kept in ObjectRegistry and shared by the listeners of every
			// stage.
			InputTracker inputTracker=ObjectRegistry.get(InputTracker.class);
			if(inputTracker==null){
				inputTracker=new InputTracker();
				ObjectRegistry.put(InputTracker.class, inputTracker);
			}
			// Once per stage: Stage.clear (on hide) drops the listener, so it is added again then.
			if(!InputTracker.isTracking(stage.getRoot()))
				stage.getRoot().addCaptureListener(inputTracker.new CaptureListener());
		}
		// Drawn after the screens so the notch image covers them.
		if(iphoneX!=null){
			batch.begin();
			batch.setColor(Color.WHITE);
			batch.draw(iphoneX, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			batch.end();
		}
		renderFPS();
	}


	@Override
	public void resize (int width, int height) {
		AppLog.warn("resize() - width="+width+",height="+height);
		initHWRatio();
		if(currScreen!=null)
			currScreen.resize(width, height);
		if(prevScreen!=null)
			prevScreen.resize(width, height);
	}

	@Override
	public void pause () {
		AppLog.warn("pause()");
	}

	@Override
	public void resume () {
		AppLog.warn("resume()");
	}

	@Override
	public void dispose () {
		batch.dispose();
		shapeRenderer.dispose();
		for(VScreen screen:screenMap.values()){
			screen.dispose();
		}
		screenMap.clear();
		if(bitmapFont!=null){
			bitmapFont.dispose();
			bitmapFont=null;
			fpsLabel=null;
		}
	}

	public void setShowBannerBg(boolean show){
		if(currScreen!=null)
			currScreen.setShowBannerBg(show);
	}
	
	/**
	 * A desktop-only preview of a tall notched display; it depends on the ratio set earlier in
	 * create.
	 */
	public void start(){
		if(Gdx.app.getType()== Application.ApplicationType.Desktop){
			if(ScreenSize.ratio< 0.5625f){
				Pixmap pixmap=gameListener.getIphoneXPixmap("");
				if(pixmap!=null)
					iphoneX=new TextureRegion(new Texture(pixmap));
			}
		}
	}

	/**
	 * Runs only after a loading transition between two different classes. Each old-group entry
	 * flagged unload is dropped unless the new group has the same path. E.g. if the old group has
	 * a.png and shared.png and the new group has shared.png, only a.png is unloaded.
	 */
	public void unloadPrevResources(){
		if(screenClassA==null || screenClassB==null) return;
		String groupNameA = screenClassA.getName();
		String groupNameB = screenClassB.getName();
		if(!screenClassA.equals(screenClassB)){
			ResourceManager rm= ResourceManager.getInstance();
			ArrayList<AssetEntry> entrySetA = rm.getGroupEntries(groupNameA);
			ArrayList<AssetEntry> entrySetB = rm.getGroupEntries(groupNameB);
			if(entrySetA.size()>0){
				for(AssetEntry assetEntryA : entrySetA){
					boolean canGo=false;
					if(assetEntryA.unload){
						if(!entrySetB.isEmpty()){
							boolean found=false;
							for(AssetEntry assetEntryB : entrySetB){
								if(assetEntryA.path.equals(assetEntryB.path))
									found=true;
							}
							if(!found)
								canGo=true;
						}else
							canGo=true;
					}
					if(canGo)
						LorroLix.resourceLoader.unloadDependents(assetEntryA.path);
				}
			}
		}
	}
}
