package cn.lorrolix.match3.screen;

import cn.lorrolix.a_2;
import cn.lorrolix.b.a;
import cn.lorrolix.b.h;
import cn.lorrolix.b.k;
import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.gdx.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.p;
import cn.lorrolix.match3.core.entity.w;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.i.a.b;
import cn.lorrolix.match3.core.i.a.c;
import cn.lorrolix.match3.core.i.a.d;
import cn.lorrolix.match3.core.i.c.i;
import cn.lorrolix.match3.core.i.c.l;
import cn.lorrolix.match3.core.i.d.ah;
import cn.lorrolix.match3.core.i.d.ai;
import cn.lorrolix.match3.core.i.d.j;
import cn.lorrolix.match3.core.i.d.m;
import cn.lorrolix.match3.core.i.d.n;
import cn.lorrolix.match3.core.i.d.r;
import cn.lorrolix.match3.core.i.d.s;
import cn.lorrolix.match3.core.i.d.t;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.match3.core.utils.e;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.common.utils.g;
import com.lorrolix.common.utils.y;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关卡地图
 */
public class LevelScreen extends VScreen {
	/** 每个页面关卡数 */
	public static final int PAGE_SIZE = 30;
	/** 地图UI资源数量 */
	public static final int MAP_COUNT = 4;
	public static final String key_firstLoginReward = "firstLoginReward";
	public static final String key_positionLevel = "positionLevel";
	public static final String key_autoMoveToNextLevel = "autoMoveToNextLevel";
	public static final String key_autoOpenChallengeDialog = "autoOpenChallengeDialog";
	public static final String key_autoMoveToNextChallenge = "autoMoveToNextChallenge";
	

	private static final long TOUCH_TIME = 500;

	//用来存放各种布景UI
	Group itemsGroup;

	ScrollPane pane;
	Group contentGroup;
	private boolean firstLoginReward;
	Group headGroup;
	private MapPage page;
	private int totalSections;
	p gameUser;
	
	/** 资源参数 */
	private String mapUiFilePath;
	/** 当前页码 */
	private int currentSection;
	/** 最大通过关卡 */
	private int maxPassLevel;
	/** 位置关卡 */
	private int positionLevel;
	/** 起始关卡 */
	private int startLevel;
	/** 截止关卡 */
	private int endLevel;
	/** 当前可开放的页面 */
	private int openedSections;
	/** 是否自动滑动到下一关 */
	private boolean autoMoveToNextLevel;
	/** 是否自动开启每日挑战对话框 */
	private boolean autoOpenChallengeDialog;
	/** 是否自动移动到下一个关卡挑战 */
	private boolean autoMoveToNextChallenge;
	
	/** 页面奖励 */
	private List<w> pageRewards;

	public LevelScreen(VGame game) {
		super(game);
	}
	
	/**
	 * 获取入口参数,带参数配置的有
	 * <p>key_firstLoginReward
	 * <br>key_positionLevel
	 * <br>key_autoMoveToNextLevel
	 * <br>key_autoOpenChallengeDialog
	 * <br>key_autoMoveToNextChallenge
	 */
	@Override
	public void setContextMap(Map<String, Object> map) {
		// Keys that are absent leave the field as it is (0 or false on a new screen).
		if (map == null) return;
		if(map.containsKey(key_positionLevel))
			positionLevel = VUtil.getIntValue(map, key_positionLevel, 1);
		if(map.containsKey(key_firstLoginReward))
			firstLoginReward = VUtil.getBooleanValue(map, key_firstLoginReward, false);
		if(map.containsKey(key_autoMoveToNextLevel))
			autoMoveToNextLevel = VUtil.getBooleanValue(map, key_autoMoveToNextLevel, false);
		if(map.containsKey(key_autoOpenChallengeDialog))
			autoOpenChallengeDialog = VUtil.getBooleanValue(map, key_autoOpenChallengeDialog, false);
		if(map.containsKey(key_autoMoveToNextChallenge))
			autoMoveToNextChallenge = VUtil.getBooleanValue(map, key_autoMoveToNextChallenge, false);
	}

	@Override
	protected Batch initBatch() {
		return new PolygonSpriteBatch(10000);
	}

	@Override
	protected void initProperties() {
		gameUser = e.a().c();
		maxPassLevel = gameUser.a().getPassLevel();
		
		if(LorroLix.loginService != null && LorroLix.loginService.a()){
			gameUser.a(true);
		}else{
			gameUser.a(false);
		}
		
		//计算页码
		totalSections = (cn.lorrolix.match3.a_2.b - 1) / PAGE_SIZE + 1;
		// For example, y() = 30 gives 30 / 30 + 1 = 2 opened sections. The result is capped to
		// totalSections below.
		openedSections = e.a().y() / PAGE_SIZE + 1;
		if(com.lorrolix.common.a_2.j){//全部开放页码
			openedSections = totalSections;
		}
		if(openedSections > totalSections){
			openedSections = totalSections;
		}
		// A positionLevel of 0 means none was given, and a value above a_2.b is ignored. Both fall
		// back to the page of maxPassLevel. With maxPassLevel 0, Java's truncating division gives
		// (-1)/30 + 1 = 1, so a new player lands on section 1.
		if(positionLevel != 0 && positionLevel <= cn.lorrolix.match3.a_2.b){
			currentSection = (positionLevel - 1) / PAGE_SIZE + 1;
		}else{
			currentSection = (maxPassLevel - 1) / PAGE_SIZE + 1;
		}
		//起始关卡
		startLevel = (currentSection -1) * PAGE_SIZE + 1;
		endLevel = currentSection * PAGE_SIZE;
		endLevel = MathUtils.clamp(endLevel, 1 , cn.lorrolix.match3.a_2.b);
		//根据页码适配地图资源
		mapUiFilePath = "ui/map/map" + ((currentSection - 1) % MAP_COUNT + 1) + "_1.xml";
		
		//解析奖励
		pageRewards = h.f();
	}
	
	@Override
	protected void initScreenUIs() {
		super.bindUI("ui/screen/level_screen.xml");
		ui.a(getStage().getRoot());
		
		//每日签到按钮
		initDailyCheckInButton();
		//每日挑战按钮
		initDailyChallengButton();
		//每日存钱罐按钮
		initSavingCoinsButton();
		//我的房间按钮
		initRoomButton();
		//抽奖按钮
		initLotteryButton();
		
		ui.m.setSize(stage.getWidth(), stage.getHeight());
		y.a(ui.m);
		contentGroup = new Group();
		contentGroup.setSize(stage.getWidth(), stage.getHeight());
		pane = new ScrollPane(contentGroup);
		// Scrolls vertically only.
		pane.setScrollingDisabled(true, false);
		pane.setSize(stage.getWidth(), stage.getHeight());
		pane.setSmoothScrolling(false);
		// Children keep touch focus when scrolling starts; the fling capture listener cancels it
		// only in mid-scroll.
		pane.setCancelTouchFocus(false);
		ui.m.addActor(pane);
		// Same 500 ms threshold that touchUp requires before a page turn.
		ui.v.b(TOUCH_TIME);
		
		//创建地图页面
		initLevels();
		//初始化顶部栏布景
		initMyTopBag();
		positionHead();
		//滑动到首个关卡位置
		positionY();
		postProcessUI();

		
		//先初始化隐藏UI
		hiddenButtonsImmediately();
		//设置根容器透明
		getStage().getRoot().setColor(Color.CLEAR);
		// The root starts fully transparent and fades in over 0.2 s. Dialogs start only after the
		// fade.
		getStage().addAction(Actions.sequence(Actions.alpha(1f, 0.2f),Actions.run(new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		})));
		
		//活动图标每10秒切换一次
		ui.o.addAction(Actions.forever(
				Actions.sequence(
					Actions.delay(10f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// A missing user object counts as 1, so the first switch goes to
							// moreGames2. After that the icon alternates every 10 s.
							Object userObject = ui.o.getUserObject();
							int i = 1;
							if(userObject != null){
								i = (Integer) userObject;
							}
							if(i == 1){
								ui.o.setDrawable(y.d("interface/moreGames2"));
								ui.o.setUserObject(2);
							}else if(i == 2){
								ui.o.setDrawable(y.d("interface/moreGames1"));
								ui.o.setUserObject(1);
							}
						}
					})
				)
			));
		
		a.d();
		
		checkEvent();
	}
	
	/**检测进入事件*/
	private void checkEvent(){
		// The "page_map" analytics event is sent once; the stored flag stops later visits from
		// repeating it.
		if( !e.a().a("event_page_map", false)){
			//检测地图界面打点
			if(LorroLix.analysisSevice != null){
				LorroLix.analysisSevice.d("page_map");
			}
			e.a().a("event_page_map", true, true);
		}
	}
	
	/**
	 * Each dialog opened from this chain calls back into it when closed, so a branch's trigger
	 * must be cleared when it is shown (firstLoginReward, autoOpenChallengeDialog and
	 * autoMoveToNextLevel are); otherwise the same dialog reopens in a loop.
	 */
	private void checkShowDialogChain(){
		if(firstLoginReward){//补发第一次登录奖励
			showFirstLoginRewardDialog();
		}else if(autoOpenChallengeDialog){//自动打开每日挑战对话框
			showDailyChallengeDialog(autoMoveToNextChallenge);
		}else if(needShowBuyVipDialog()){//VIP购买
			showBuyVipDialog();
		}else if(needShowVipDailyReward()){//vip每日奖励
			showVipDailyRewardDialog();
		}else if(needAutoMoveToNextLevel()){
			//自动移动到下一个关卡
			autoMoveToNextLevel();
		}else{
			showButtons();
			//检查手引事件
			String firstLogin = "level_" + e.a().z();
			// If a guide step is shown, the lucky pack is not offered on this pass.
			if(cn.lorrolix.b.e.a().a("level", getStage().getRoot())){
				if (LorroLix.analysisSevice != null) {
					LorroLix.analysisSevice.d(firstLogin);
				}
			}else{
				//检查显示幸运包
				checkShowLuckyPack();
			}
		}
	}
	
	private void checkShowLuckyPack(){
		// Hidden and parked left of the screen, with a random vertical offset of -200..100 px
		// (bounds inclusive).
		ui.a.setVisible(false);
		ui.a.setX(-ui.a.getWidth());
		ui.a.moveBy(0, MathUtils.random(-200, 100));
		if(a.c() || com.lorrolix.common.a_2.s){
			if(e.a().y()>=5){
				long lastShown = e.a().q();
				// 4 * 60 * 1000 = 240000 ms, so at most one showing every four minutes.
				if(System.currentTimeMillis() - lastShown >= 4 * 60 * 1000){// 显示间隔时间
					//记录显示时间
					e.a().b(System.currentTimeMillis());
					ui.a.setVisible(true);
					com.lorrolix.common.utils.a.a(ui.a,"LuckyPackFly");
					ui.a.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							hiddenButtons();
							showLuckyPackDialog();
							ui.a.setVisible(false);
						}
					});
				}
			}
		}
	}
	
	private void initDailyCheckInButton() {
		dailyCheckIn = new d("new_dailyCheckIn", 20,"dailyCheckIn");
		dailyCheckIn.setName("dailyCheckIn");
		dailyCheckIn.a(new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
				showDailyCheckInDalog();
			}
		});
		ui.f.addActor(dailyCheckIn);
	}
	
	private void refreshDailyCheckInButton(){
		//记录上次的状态
		if(dailyCheckIn.c() &&  !dailyCheckIn.b()){
			//检查及时更新状态
			boolean enabled = cn.lorrolix.b.d.a().b();
			dailyCheckIn.a(enabled);
		}
	}
	
	private void initDailyChallengButton() {
		dailyChallenge = new d("new_dailyChallenge", 10,"dailyChallenge");
		dailyChallenge.setName("dailyChallenge");
		dailyChallenge.a(new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
				showDailyChallengeDialog(false);
			}
		});
		ui.e.addActor(dailyChallenge);
	}
	
	private void refreshDailyChallengButton(){
		if(dailyChallenge.c() &&  !dailyChallenge.b()){
			//检查及时更新状态
			boolean challengeEnabled = cn.lorrolix.b.c.a().h();
			dailyChallenge.a(challengeEnabled);
		}
	}
	
	private void initSavingCoinsButton() {
		savingCoins = new d("new_savingCoins",15, "savingCoins");
		savingCoins.setName("savingCoins");
		savingCoins.a(new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
				showSavingCoinsDialog();
			}
		});
		ui.l.addActor(savingCoins);
	}
	
	private void initRoomButton() {
		room = new d("new_buildRoomB", 1,"room");
		room.setName("room");
		room.a(new Runnable() {
			@Override
			public void run() {
				com.lorrolix.common.utils.d.a("sound.button.click");
				String roomType = gameUser.h();
				// A null or blank room type, like any unknown value, opens RoomAScreen.
				if(roomType ==null || "".equals(roomType.trim())){
					roomType = "roomA";
				}
				switch (roomType) {
				case "roomA":
					game.goScreen(RoomAScreen.class,null,BuildLoadingScreen.class,null);
					break;
				case "roomB":
					game.goScreen(RoomBScreen.class,null,BuildLoadingScreen.class,null);
					break;
				default:
					game.goScreen(RoomAScreen.class,null,BuildLoadingScreen.class,null);
					break;
				}
			}
		});
		ui.k.addActor(room);
	}
	
	private void refreshSavingCoinsButton(){
		if(savingCoins.c() &&  !savingCoins.b()){
			boolean savingEnabled = cn.lorrolix.b.i.a().d();
			savingCoins.a(savingEnabled);
		}
	}
	
	private void refreshBeginnerPackButton(){
		SocializeUser user = e.a().c().a();
		// Only hides here. refreshButtonsVisible also leaves the button out of the column once the
		// pack value is 1.
		if(user.getBeginnerPack() != null && user.getBeginnerPack().intValue() == 1){
			ui.q.setVisible(false);
		}
	}
	
	private void refreshVipButton(){
		SocializeUser user = e.a().c().a();
		if(user.getVip() != null && user.getVip().intValue() == 1){
			ui.u.setVisible(false);
		}else{
			ui.u.setVisible(true);
		}
	}
	
	//Lottery Page
	private void initLotteryButton(){
		lottery = new c();
		ui.h.addActor(lottery);
	}
	
	private void refreshButtonsVisible(){
		SocializeUser userEntity = e.a().c().a();
		List<Actor> btnList = new ArrayList<Actor>();
		if(userEntity.getBeginnerPack() == null || userEntity.getBeginnerPack().intValue() != 1){//新手礼包
			btnList.add(ui.q);
		}
		if(!k.a().c()){//VIP
			btnList.add(ui.u);
		}
		btnList.add(ui.o);//more games
		
		
		// Buttons stack downward under ui.s with a 10 px gap. With three 80 px buttons their Y
		// values are startY-90, startY-180 and startY-270.
		float startY = ui.s.getY();
		float offsetY = 0;
		float h = 0;
		for(int i = 0; i<btnList.size(); i++){
			h = btnList.get(i).getHeight();
			offsetY = offsetY + h + 10;
			btnList.get(i).setY(startY - offsetY); 
		}
		//背景修正
		Actor last = ui.s;
		if(btnList.size() > 0){
			last = btnList.get(btnList.size()-1);
		}
		// The background starts 15 px below the lowest button and reaches 15 px above the top edge
		// of ui.h (Align.top is 2).
		ui.p.setY(last.getY() - 15);
		ui.p.setHeight(ui.h.getY(2) + 15 - ui.p.getY());//高度补齐
	}
	
	private void postProcessUI() {
		y.a(ui.g, stage,10);//左上对齐
		y.a(ui.j, stage,18);//右上对齐
		y.a(ui.c, stage,5);//底部居中
		y.a(itemsGroup, stage,3);//顶部居中
	}

	private void initMyTopBag() {
		myLifeItem = new cn.lorrolix.match3.core.i.c.e(true);
		myCoinItem = new cn.lorrolix.match3.core.i.c.d(true);
		myStarItem = new cn.lorrolix.match3.core.i.c.h(false);
		itemsGroup = new Group();
		// The group itself takes no touches, only its items do, so empty space in it does not
		// block the map below.
		itemsGroup.setTouchable(Touchable.childrenOnly);
		y.a(itemsGroup, 15,50, myLifeItem,myCoinItem,myStarItem);
		itemsGroup.setPosition(stage.getWidth()/2 - itemsGroup.getWidth() / 2, stage.getHeight() - itemsGroup.getHeight());
		this.addActor(itemsGroup);
		
		//绑定点击操作
		Runnable hideButtons = new Runnable(){
			@Override
			public void run() {
				hiddenButtons();
			}
		};
		Runnable showButtons = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		myLifeItem.a(hideButtons);
		myCoinItem.a(hideButtons);
		myLifeItem.b(showButtons);
		myCoinItem.b(showButtons);
	}
	
	private void refreshTopBag(){
		if(myLifeItem!=null){
			myLifeItem.b();
		}
		if(myCoinItem!=null){
			myCoinItem.b();
		}
		if(myStarItem!=null){
			myStarItem.b();
		}
	}
	
	/**
	 * 定位角色，定位到下关 
	 */
	private void positionHead(){
		int nextLevel = maxPassLevel + 1;
		if(nextLevel > cn.lorrolix.match3.a_2.b){
			nextLevel = cn.lorrolix.match3.a_2.b;
		}
		//判断是否需要自动前往下一关
		if(needAutoMoveToNextLevel()){
			nextLevel = positionLevel;
		}
		//只有在当前地图才可以定位
		if(nextLevel >= startLevel && nextLevel <= endLevel){
			Actor actor = contentGroup.findActor("level" + nextLevel);
			Vector2 position = actor.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
			if(position != null){
				headGroup = new cn.lorrolix.match3.core.i.a.a(gameUser);
				headGroup.setTouchable(Touchable.disabled);
				headGroup.setPosition(position.x, position.y);
				// The head bobs 12 px up and back each second.
				headGroup.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 12, 0.5f), Actions.moveBy(0, -12, 0.5f))));
				contentGroup.addActor(headGroup);
			}
		}
	}
	
	/**
	 * 滑动到指定的关卡
	 */
	private void positionY(){
		int y = 0;
		// An explicit positionLevel wins; otherwise the next unplayed level is used, capped at
		// a_2.b.
		if(positionLevel > 0){
			y = positionLevel;
		}else{
			y = maxPassLevel + 1;
			if(y > cn.lorrolix.match3.a_2.b){
				y = cn.lorrolix.match3.a_2.b;
			}
		}
		int levelID = y;
		Actor actor = contentGroup.findActor("level" + levelID);
		Vector2 position =  new Vector2(0, 0);
		// If no head has that name, position stays (0, 0) and the pane scrolls to the bottom.
		if(actor != null){
			position = actor.localToAscendantCoordinates(contentGroup, position);
		}
		// Puts the target level near the middle of the screen, 50 px above center. For a 1280 px
		// stage, dY = y - 640 + 50.
		final float dY = position.y - stage.getHeight() / 2 + 50;
		// Deferred by 0.05 s, so it runs from the stage's action update rather than while the
		// screen is still being built.
		pane.addAction(Actions.delay(0.05f, Actions.run(new Runnable(){
			@Override
			public void run() {
				pane.scrollTo(0, dY, stage.getWidth(), stage.getHeight());
			}
		})));
	}
	
	/**
	 * Holds only when the screen was reopened at the level just passed (positionLevel ==
	 * maxPassLevel) and the head was actually placed on this page.
	 */
	private boolean needAutoMoveToNextLevel(){
		return autoMoveToNextLevel && positionLevel != 0 
				&& headGroup != null 
					&& positionLevel == maxPassLevel
						&& maxPassLevel <= cn.lorrolix.match3.a_2.b;
	}
	
	private void autoMoveToNextLevel(){
		//只执行一次
		autoMoveToNextLevel = false;
		int nextLevel = maxPassLevel + 1;
		if(nextLevel > cn.lorrolix.match3.a_2.b){
			nextLevel = cn.lorrolix.match3.a_2.b;
		}
		// A multiple of 30 (30, 60, …) means the last level of this page was just passed. The head
		// fades out and the page reward is granted instead of walking to a level on this page.
		if(maxPassLevel % PAGE_SIZE == 0){//领取章节奖励
			Runnable showRewardAction = new Runnable(){
				@Override
				public void run() {
					doReward(page.rewardGroup);
				}
			};
			headGroup.addAction(Actions.sequence(Actions.alpha(0, 1f), Actions.run(showRewardAction)));
		}else{//正常跳转至下一关
			final int finalNextLevel = nextLevel;
			Runnable passDialogAction = new Runnable(){
				@Override
				public void run() {
					showPassConditionDialog(finalNextLevel);
				}
			};
			
			Actor actor = contentGroup.findActor("level" + finalNextLevel);
			Vector2 position = actor.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
			if(position != null){
				headGroup.addAction(Actions.sequence(
					Actions.moveTo(position.x, position.y, 0.6f,Interpolation.pow2),
					Actions.delay(0.2f),
					Actions.run(passDialogAction)
				));
			}
		}
	}
	
	/**
	 * 本页面通关奖励
	 */
	private void doReward(final Actor actor) {
		actor.setVisible(false);
		// Clamped to a_2.b. After the reward, the screen reloads positioned there; passing 30
		// gives 31, which opens section 2.
		int p = maxPassLevel+1>cn.lorrolix.match3.a_2.b?cn.lorrolix.match3.a_2.b:maxPassLevel+1;
		final int fNextLevel = p;
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				Map<String,Object> contextMap = new HashMap<String,Object>();
				contextMap.put(LevelScreen.key_positionLevel, fNextLevel);
				game.goScreen(LevelScreen.class,contextMap);
			}
		};
		cn.lorrolix.match3.core.i.d.k dialog = new cn.lorrolix.match3.core.i.d.k();
		dialog.a(pageRewards);
		dialog.a();
		dialog.b(callback);
		y.a(dialog, stage);
		stage.addActor(dialog);
	}

	private void initLevels() {
		//创建页面
		page = new MapPage(startLevel, endLevel, mapUiFilePath);
		page.setPosition(contentGroup.getWidth() / 2 - page.getWidth() / 2, 0);
		contentGroup.addActorAt(0, page);
		contentGroup.setHeight(page.getHeight());
		
		// On a fully passed page, the reward chest stays visible only during the auto-move;
		// doReward hides it after use.
		if(maxPassLevel >= endLevel){
			if(!needAutoMoveToNextLevel()){//不是自动跳转到下一关，隐藏奖励
				page.rewardGroup.setVisible(false);
			}
		}
	}
	
	private void showDailyCheckInDalog(){
		com.lorrolix.common.utils.d.a("sound.panel.in");
		//弹出每日签到对话框
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		n dailyCheckIn = (n) new n().a();
		dailyCheckIn.b(callback);
		y.a(dailyCheckIn, stage);
		stage.addActor(dailyCheckIn);
	}
	
	private void showDailyChallengeDialog(boolean autoChallenge){
		com.lorrolix.common.utils.d.a("sound.panel.in");
		//弹出每日挑战对话框
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		m dialog = (m) new m(autoChallenge).a();
		dialog.b(callback);
		y.a(dialog, stage);
		stage.addActor(dialog);
		
		// Cleared so the chain does not reopen this dialog when it closes.
		autoOpenChallengeDialog = false;
	}
	
	private void showSavingCoinsDialog(){
		com.lorrolix.common.utils.d.a("sound.panel.in");
		//弹出储蓄对话框
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		cn.lorrolix.match3.core.i.d.h dialog = (cn.lorrolix.match3.core.i.d.h) new cn.lorrolix.match3.core.i.d.h().a();
		dialog.b(callback);
		y.a(dialog, stage);
		stage.addActor(dialog);
	}
	
	private void showLotteryDialog(){
		com.lorrolix.common.utils.d.a("sound.panel.in");
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		r dialog = (r) new r().a();
		dialog.b(callback);
		y.a(dialog, stage);
		stage.addActor(dialog);
	}
	
	private void showLuckyPackDialog(){
		com.lorrolix.common.utils.d.a("sound.panel.in");
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		s dialog = (s) new s().a();
		dialog.b(callback);
		y.a(dialog, stage);
		stage.addActor(dialog);
	}

	/**
	 * 选择页面弹出框
	 */
	private void showSelectSectionDialog(){
		com.lorrolix.common.utils.d.a("sound.panel.in");
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		ah dialog = (ah) new ah(currentSection).a();
		dialog.b(callback);
		y.a(dialog, stage);
		stage.addActor(dialog);
	}

	/**
	 * 第一次登陆赠送道具对话框
	 */
	private void showFirstLoginRewardDialog(){
		//音频
		com.lorrolix.common.utils.d.a("sound.panel.in");
		//弹出第一次登录奖励
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		List<w> rewards =  h.c();
		cn.lorrolix.match3.core.i.d.k dialog = (cn.lorrolix.match3.core.i.d.k) new cn.lorrolix.match3.core.i.d.k().a();
		dialog.a(LorroLix.localization.a("strings/title_first_login_reward"));
		dialog.a(rewards);
		dialog.b(callback);
		y.a(dialog, stage);
		stage.addActor(dialog);
		
		//只在赠送后开放
		firstLoginReward = false;
	}
	
	private boolean needShowVipDailyReward(){
		if(k.a().c()){
			return k.a().d();
		}
		return false;
	}
	
	private void showVipDailyRewardDialog(){
		//弹出vip每日奖励对话框
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		List<w> rewards =  h.d();
		cn.lorrolix.match3.core.i.d.k dialog = (cn.lorrolix.match3.core.i.d.k) new cn.lorrolix.match3.core.i.d.k().a();
		dialog.a(LorroLix.localization.a("strings/vip_daily_reward"));
		dialog.a(rewards);
		dialog.b(callback);
		y.a(dialog, stage);
		stage.addActor(dialog);
		
		k.a().e();
	}
	
	private boolean needShowBuyVipDialog(){
		return k.a().f();
	}
	
	private void showBuyVipDialog(){
		//弹出buy vip Dialog
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		j dialog = (j) new j().a();
		dialog.b(callback);
		y.a(dialog, stage);
		stage.addActor(dialog);
		dialog.a(stage);
		
		//for new start
		game.putData("newStart", false);
		
		e.a().c(System.currentTimeMillis());
	}

	/**
	 * 显示过关条件对话框
	 * 
	 * @param level 关卡编号
	 */
	private void showPassConditionDialog(int level){
		//音频
		com.lorrolix.common.utils.d.a("sound.panel.in");
		try {
			//弹出大窗体
			LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(level);
			// While e.a().D() is still ahead of the current time, the level opens with unlimited
			// life.
			if(e.a().D() - System.currentTimeMillis() > 0){
				levelData.setUnlimitedLife(true);
			}
			
			Runnable callback = new Runnable(){
				@Override
				public void run() {
					showButtons();
				}
			};
			
			cn.lorrolix.match3.core.i.d.w passDialog = (cn.lorrolix.match3.core.i.d.w) new cn.lorrolix.match3.core.i.d.w(levelData).a();
			passDialog.b(callback);
			y.a(passDialog, stage);
			stage.addActor(passDialog);
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	protected void bindListeners() {
		//排行榜按钮
		ui.r.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				com.lorrolix.common.utils.d.a("sound.button.click");
				game.goScreen(LeaderboardScreen.class);
			}
		});
		
		//选择章节按钮
		ui.s.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				com.lorrolix.common.utils.d.a("sound.button.click");
				hiddenButtons();
				showSelectSectionDialog();
			}
		});
		
		ui.t.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float touchX, float touchY) {
				hiddenButtons();
				Runnable callback = new Runnable(){
					@Override
					public void run() {
						showButtons();
					}
				};
				
				com.lorrolix.common.utils.d.a("sound.panel.in");
				ai dialog = (ai) new ai().a();
				dialog.b(callback);
				y.a(dialog,stage);
				stage.addActor(dialog);
			}
		});
		
		//抽奖按钮
		lottery.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				com.lorrolix.common.utils.d.a("sound.button.click");
				
				LorroLixCallback callback = new LorroLixCallback(){
					@Override
					public void callback(LorroLixCallback.CallbackData callbackData) {
						// Runs the result on the rendering thread, since the callback may be
						// called from outside it.
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								if(callbackData.result){
									hiddenButtons();
									showLotteryDialog();
								}else{
									String msg = LorroLix.localization.a(callbackData.msg);
									new cn.lorrolix.match3.core.i.b.d().a(msg).b(stage);
								}
							}
						});
					}
				};
				
				// With a_2.s set, the result is built locally and always succeeds. If neither
				// a_2.s nor a.c() holds, the click does nothing.
				if(com.lorrolix.common.a_2.s){
					LorroLixCallback.CallbackData callbackData = new LorroLixCallback.CallbackData();
					callbackData.result = true;
					callbackData.msg = "msg_oper_succeed!";
					callback.callback(callbackData);
				}else if(a.c()){
					a.a(callback);
				}
			}
		});
		
		//VIP按钮
		ui.u.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float touchX, float touchY) {
				com.lorrolix.common.utils.d.a("sound.button.click");
				hiddenButtons();
				
				Runnable callback = new Runnable(){
					@Override
					public void run() {
						showButtons();
					}
				};
				cn.lorrolix.match3.core.i.d.i dialog = (cn.lorrolix.match3.core.i.d.i) new cn.lorrolix.match3.core.i.d.i().a();
				dialog.b(callback);
				y.a(dialog,stage);
				stage.addActor(dialog);
				dialog.a(stage);
			}
		});
		
		//官方PageButton
		ui.n.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				com.lorrolix.common.utils.d.a("sound.button.click");
				String fbPageUrl = g.a().a("fb_page_url");
				// The page opens only when w.a accepts the configured value.
				if(com.lorrolix.common.utils.w.a(fbPageUrl)){
					Gdx.net.openURI(fbPageUrl);
				}
			}
		});
		
		//新手礼包
		ui.q.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float touchX, float touchY) {
				com.lorrolix.common.utils.d.a("sound.panel.in");
				hiddenButtons();
				Runnable callback = new Runnable(){
					@Override
					public void run() {
						showButtons();
					}
				};
				cn.lorrolix.match3.core.i.d.d dialog = (cn.lorrolix.match3.core.i.d.d) new cn.lorrolix.match3.core.i.d.d().a();
				dialog.b(callback);
				y.a(dialog,stage);
				stage.addActor(dialog);
			}
		});
		
		//更多游戏按钮
		ui.o.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float touchX, float touchY) {
				com.lorrolix.common.utils.d.a("sound.panel.in");
				hiddenButtons();
				Runnable callback = new Runnable(){
					@Override
					public void run() {
						showButtons();
					}
				};
				t dialog = (t) new t().a();
				dialog.b(callback);
				y.a(dialog,stage);
				stage.addActor(dialog);
			}
		});
		
		
		// A fling that ends between the two ends cancels touch focus for the pane's children. At
		// either end focus is kept, so the paging drag still gets its touchUp.
		pane.addCaptureListener(new ActorGestureListener(){
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				if(pane.getVisualScrollPercentY() > 0 && pane.getVisualScrollPercentY() < 1){
					pane.cancelTouchFocus();
				}
			}
		});
		
		pane.addListener(new InputListener(){
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// A scroll percent of 1 is the bottom of the map, where the previous section's
				// door is, and 0 is the top. The flags make the label and timer start only once
				// per drag.
				if(pane.getVisualScrollPercentY() == 1 && currentSection > 1){// 往上翻
					if(!dragedUp){
						dragedUp = true;
						touchTime = System.currentTimeMillis();
						
						ui.i.setVisible(true);
						ui.i.setY(250);
						ui.b.setText(LorroLix.localization.a("strings/label_section") + " " + (currentSection - 1));
					}
				}else if(pane.getVisualScrollPercentY() == 0 && currentSection < openedSections){// 往下滑动
					if(!dragedDown){
						dragedDown = true;
						touchTime = System.currentTimeMillis();
						
						ui.i.setVisible(true);
						ui.i.setY(1000);
						ui.b.setText(LorroLix.localization.a("strings/label_section") + " " + (currentSection + 1));
					}
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// The page turns only if the pane stayed at the same end for at least TOUCH_TIME
				// (500 ms) and is still there on release. For example, reaching the bottom at t
				// and releasing at t+600 ms loads the previous page.
				if(dragedDown && touchTime > 0 && 
						System.currentTimeMillis() - touchTime >= TOUCH_TIME && pane.getVisualScrollPercentY() == 0){// 往下翻
					loadNextPage();
				}else if(dragedUp && touchTime > 0 && 
						System.currentTimeMillis() - touchTime >= TOUCH_TIME && pane.getVisualScrollPercentY() == 1){// 往上翻
					loadPrevPage();
				}
				ui.i.setVisible(false);
				touchTime = 0;
				dragedDown = false;
				dragedUp = false;
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// An InputListener receives touchDragged and touchUp only after touchDown returns
				// true for that touch.
				return true;
			}
		});
	}
	
	public void hiddenButtons(){
		// The back key is ignored while the bars are hidden.
		canBack = false;
		ui.g.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.3f,Interpolation.pow2In),Actions.alpha(0, 0.3f,Interpolation.pow2In)));
		ui.j.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.3f,Interpolation.pow2In),Actions.alpha(0, 0.3f,Interpolation.pow2In)));
		itemsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight(), 0.3f,Interpolation.pow2In),Actions.alpha(0, 0.3f,Interpolation.pow2In))));
	}
	
	public void hiddenButtonsImmediately(){
		canBack = false;
		// The offsets are relative, so every hide must be paired with exactly one showButtons;
		// hiding twice in a row moves the bars 600 px away and one show brings them back only 300.
		ui.g.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0),Actions.alpha(0, 0)));
		ui.j.addAction(Actions.parallel(Actions.moveBy(300, 0, 0),Actions.alpha(0, 0)));
		itemsGroup.addAction(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight(), 0),Actions.alpha(0, 0)));
	}
	
	public void showButtons(){
		canBack = true;
		ui.g.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.5f,Interpolation.pow2Out),Actions.alpha(1, 0.5f,Interpolation.pow2Out)));
		ui.j.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.5f,Interpolation.pow2Out),Actions.alpha(1, 0.5f,Interpolation.pow2Out)));
		// Counters are refreshed before the top bar slides back in.
		refreshTopBag();
		itemsGroup.addAction(Actions.parallel(Actions.moveBy(0, -itemsGroup.getHeight(), 0.5f,Interpolation.pow2Out),Actions.alpha(1, 0.5f,Interpolation.pow2Out)));
		
		refreshDailyChallengButton();
		refreshDailyCheckInButton();
		refreshSavingCoinsButton();
		refreshBeginnerPackButton();
		refreshVipButton();
		
		refreshButtonsVisible();
	}
	
	@Override
	protected void initAudios() {
		com.lorrolix.common.utils.d.b("music.level.bg");
	}

	//backTerceptor
	boolean canBack = true;
	@Override
	public void back() {
		if(canBack){
			com.lorrolix.common.utils.d.a("sound.button.click");
			game.goScreen(MenuScreen.class);
		}
	}

	d dailyCheckIn, dailyChallenge, savingCoins, room;
	c lottery;
	//顶部布景
	i myStarItem;
	i myLifeItem;
	i myCoinItem;
	

	a_2.ad ui = new a_2.ad();
	
	private b getLevelHead(final int level) {
		cn.lorrolix.match3.core.entity.r entity = e.a().a(level);
		LevelState state = LevelState.lock;
		int star = 0;
		// Levels above the next playable one are locked, the next one is current, and lower ones
		// are passed. A passed level with no stored record shows 3 stars.
		if(level > maxPassLevel + 1){
			state = LevelState.lock;
			star = 0;
		}else if(level == maxPassLevel + 1){
			state = LevelState.current;
			star = 0;
		}else{
			state = LevelState.hasPass;
			star = entity == null ? 3 : entity.d();
		}
		
		b head = new b(level, star, state);
		
		// When a_2.j is set, locked heads are clickable too. The same flag opens every section in
		// initProperties and loadNextPage.
		if((com.lorrolix.common.a_2.j || state == LevelState.hasPass || state == LevelState.current)){
			head.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					com.lorrolix.common.utils.d.a("sound.button.click");
					hiddenButtons();
					showPassConditionDialog(level);
				}
			});
		}
		return head;
	}
	
	/** 前一页 */
	private void loadPrevPage(){
		int newSection = currentSection - 1;
		if(newSection > 0){
			com.lorrolix.common.utils.d.a("sound.button.click");
			Map<String,Object> contextMap = new HashMap<String,Object>();
			// The page opens at its first level: section 2 gives level 31.
			contextMap.put(LevelScreen.key_positionLevel, (newSection - 1) * PAGE_SIZE + 1);
			game.goScreen(LevelScreen.class,contextMap);
		}
	}
	
	/** 后一页 */
	private void loadNextPage(){
		// Same calculation as initProperties, made again at click time so the limit reflects the
		// current e.a().y().
		int totalSection = (cn.lorrolix.match3.a_2.b - 1) / PAGE_SIZE + 1;
		int openedSections = e.a().y() / PAGE_SIZE + 1;
		if(com.lorrolix.common.a_2.j){//全部开放页码
			openedSections = totalSection;
		}
		if(openedSections > totalSection){
			openedSections = totalSection;
		}
		
		int newSection = currentSection + 1;
		if(newSection <= openedSections){
			com.lorrolix.common.utils.d.a("sound.button.click");
			Map<String,Object> contextMap = new HashMap<String,Object>();
			contextMap.put(LevelScreen.key_positionLevel, (newSection - 1) * PAGE_SIZE + 1);
			game.goScreen(LevelScreen.class,contextMap);
		}
	}
	
	private boolean dragedDown = false;
	private boolean dragedUp = false;
	private long touchTime = 0;
	
	/**
	 * While a drag holds the pane at an end, the elapsed time is fed to ui.v each frame. Leaving
	 * that end cancels the pending page turn and hides the label.
	 */
	@Override
	protected void afterRender(float delta) {
		super.afterRender(delta);
		
		if(dragedUp){
			if(pane.getVisualScrollPercentY() == 1){
				long touchCha = System.currentTimeMillis() - touchTime;
				ui.v.a(touchCha);
			}else{
				dragedUp = false;
				touchTime = 0;
				ui.v.a(0f);
				ui.i.setVisible(false);
			}
		}else if(dragedDown){
			if(pane.getVisualScrollPercentY() == 0){
				long touchCha = System.currentTimeMillis() - touchTime;
				ui.v.a(touchCha);
			}else{
				dragedDown = false;
				touchTime = 0;
				ui.v.a(0f);
				ui.i.setVisible(false);
			}
		}
	}
	
	/**
	 * One section of the map. Its layout comes from the XML file, and the actors named "1".."30"
	 * in it serve only as position markers for the level heads.
	 */
	class MapPage extends Group{
		Group bgGroup;
		Group rewardGroup;
		com.lorrolix.common.scene2d.ui.actors.k reward;
		Group levelGroup;
		Group topDoor;
		Group bottomDoor;
		
		Map<Integer,Vector2> positionMap = new HashMap<Integer,Vector2>();
		
		int startLevel;
		int endLevel;
		String uiFilePath;
		Actor previewActor;
		
		public MapPage(int startLevel, int endLevel, String uiFilePath) {
			this.startLevel = startLevel;
			this.endLevel = endLevel;
			this.uiFilePath = uiFilePath;
			
			bindUI();
			initPositionMap();
			initUI();
			addListeners();
		}
		
		private void bindUI(){
			com.lorrolix.common.utils.k.b(this, uiFilePath);
		}
		
		private void initPositionMap(){
			// 30 must match PAGE_SIZE. Markers are removed once their positions are read.
			for(int i=1;i<=30;i++){
				Actor actor = findActor("" + i);
				if(actor != null){
					positionMap.put(i, new Vector2(actor.getX(), actor.getY()));
					actor.remove();
				}
			}
		}
		
		private void initUI(){
			bgGroup = (Group) findActor("bgGroup");
			rewardGroup = (Group) findActor("rewardGroup");
			reward = (com.lorrolix.common.scene2d.ui.actors.k) findActor("reward");
			levelGroup = (Group) findActor("levelGroup");
			topDoor = (Group) findActor("topDoor");
			bottomDoor = (Group) findActor("bottomDoor");
			
			// The first section has no previous page and the last has no next one, so their doors
			// are hidden.
			if(startLevel == 1)
				bottomDoor.setVisible(false);
			
			if(endLevel == cn.lorrolix.match3.a_2.b)
				topDoor.setVisible(false);
			
			int index = 1;//关卡在本页的位置编号
			
			//创建关卡头像（关卡节点）
			for(int i=startLevel;i<=endLevel;i++, index++){
				Vector2 vector2 = positionMap.get(index);
				b head = getLevelHead(i);
				// This name is what positionHead, positionY and autoMoveToNextLevel look up with
				// findActor.
				head.setName("level" + i);
				head.setPosition(vector2.x, vector2.y);
				levelGroup.addActor(head);
			}
			
		}
		
		private void addListeners(){
			rewardGroup.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					com.lorrolix.common.utils.d.a("sound.button.click");
					showPrevReward(rewardGroup, pageRewards);
				}
			});
			
			topDoor.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					com.lorrolix.common.utils.d.a("sound.button.click");
					topDoor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f,0.1f), Actions.scaleTo(1f, 1f,0.1f)));
					loadNextPage();
				}
			});
			
			bottomDoor.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					com.lorrolix.common.utils.d.a("sound.button.click");
					bottomDoor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f,0.1f), Actions.scaleTo(1f, 1f,0.1f)));
					loadPrevPage();
				}
			});
		}
		
		/**
		 * 显示预览
		 */
		private void showPrevReward(final Actor rewardGroup,List<w> rewards){
			// Only one reward preview is shown at a time; a second click replaces the first.
			if(previewActor != null && previewActor.getParent() != null){
				previewActor.clearActions();
				previewActor.remove();
			}
			l rewardToast = new l(rewards);
			rewardToast.setPosition(rewardGroup.getX(Align.center), rewardGroup.getY(Align.top) + 100, Align.center);
			addActor(rewardToast);
			// Starts transparent; the toast action fades it in, and the actor is removed when the
			// action ends.
			rewardToast.setColor(Color.CLEAR);
			rewardToast.addAction(Actions.sequence(com.lorrolix.common.uiediter.b.a("ToastDialogShow"), Actions.removeActor()));
			previewActor = rewardToast;
		}
		
	}

}
