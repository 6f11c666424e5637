/*
 * Shows one section of the level map (PAGE_SIZE levels) inside a pane that scrolls only
 * vertically, and lays the HUD buttons and dialogs over it. setContextMap stores the entry flags.
 * initProperties turns those flags and the saved pass level into the section's level range and map
 * layout file. initScreenUIs then builds the HUD, the MapPage and the avatar, and runs
 * checkShowDialogChain once the fade-in ends. Dialogs opened from that chain call it again on
 * close, while the others call showButtons. Every page turn, whether by holding a drag at an end
 * of the pane or by tapping a door, reloads this screen through game.goScreen with
 * key_positionLevel set. hiddenButtons and showButtons share canBack, which blocks back() while
 * the HUD is slid away.
 */
package cn.lorrolix.screens;

import app.core.LevelScreenViews;
import kotlin.jvm.internal.k_2;
import reward.RewardUtils;
import app.game.SubscriptionState;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import app.data.BuildRecord;
import reward.Reward;
import cn.lorrolix.match3.core.enums.LevelState;
import app.hud.LevelButton;
import app.hud.FreeCoinsButton;
import app.hud.LevelGateButton;
import app.ui.items.ItemBase;
import cn.lorrolix.match3.core.entity.LevelRecord;
import app.dialog.SectionSelectDialog;
import app.dialog.SettingDialog;
import app.dialog.SuperSameColumnTask;
import app.dialog.DailyChallengeDialog;
import app.dialog.RewardPanel;
import app.dialog.LotteryDialog;
import app.dialog.LuckyPackDialog;
import app.dialog.MoreGamesDialog;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import app.game.PlayerDataStore;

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
import cn.lorrolix.restful.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import app.build.BuildRoomManager;
import app.common.GameConfig;
import app.common.GroupCopier;
import app.common.PreferencesHelper;
import app.common.ImageFactory;
import app.common.SoundManager;
import app.common.StringUtils;
import app.dialog.BeginnerPackDialog;
import app.dialog.RewardDialog;
import app.dialog.SavingCoinPanel;
import app.game.GuideManager;
import app.hud.AvatarView;
import app.hud.BeginnerPackButton;
import app.hud.DailyChallengeButton;
import app.hud.DailyCheckInButton;
import app.hud.RoomButton;
import app.hud.SavingCoinsButton;
import app.hud.WinStreakButton;
import app.game.WeekendOfferState;
import app.dialog.WinStreakDialog;
import app.toast.Toast;
import app.ui.items.CoinItem;
import app.ui.items.LifeItem;
import app.ui.items.StarItem;
import app.ui.widgets.SpineActor;
import app.screen.ScreenSize;
import dialog.LevelPassDialog;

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
	/** 最大关卡 */
	public static final int MAX_LEVEL = 6480;
	/**
	 * Optional keys of the context map; setContextMap copies each one into its field only when the
	 * key is present.
	 */
	public static final String key_firstLoginReward = "firstLoginReward";
	public static final String key_positionLevel = "positionLevel";
	public static final String key_autoMoveToNextLevel = "autoMoveToNextLevel";
	public static final String key_autoOpenChallengeDialog = "autoOpenChallengeDialog";
	public static final String key_autoMoveToNextChallenge = "autoMoveToNextChallenge";
	

	/**
	 * Milliseconds a drag must keep the pane at one end before touchUp accepts a page turn; it is
	 * also the maximum of ui.pageProgress.
	 */
	private static final long TOUCH_TIME = 500;

	//用来存放各种布景UI
	Group itemsGroup;

	/**
	 * Scrolls contentGroup vertically. In libGDX a visual scroll percent Y of 0 is the top of the
	 * content and 1 is the bottom, which the page-turn listeners rely on.
	 */
	ScrollPane pane;
	/**
	 * Holds the MapPage at index 0 and the avatar above it; initLevels gives it the page's height
	 * so the pane has something to scroll.
	 */
	Group contentGroup;
	/**
	 * Cleared once the first-login dialog is shown, so the next run of checkShowDialogChain moves
	 * on to the later branches.
	 */
	private boolean firstLoginReward;
	/**
	 * Stays null unless the next level lies on this section; checkShowDialogChain checks for this
	 * before it starts the auto-move.
	 */
	Group headGroup;
	private MapPage page;
	/**
	 * With MAX_LEVEL 6480 and PAGE_SIZE 30 this is 216.
	 */
	private int totalSections;
	/**
	 * Loaded once in initProperties; maxPassLevel, the avatar and the room button all read from
	 * this snapshot.
	 */
	BuildRecord gameUser;
	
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
	private List<Reward> pageRewards;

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
		// A null map leaves every field at its default (positionLevel 0, all flags false). A key
		// that is absent leaves its field untouched rather than resetting it.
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
		// PolygonSpriteBatch can draw polygon regions as well as sprites; the argument is the
		// largest number of vertices in one batch.
		return new PolygonSpriteBatch(10000);
	}

	@Override
	protected void initProperties() {
		// maxPassLevel comes from this saved user, while openedSections below asks PlayerDataStore
		// for the pass level directly.
		gameUser = PlayerDataStore.getInstance().loadGameState();
		maxPassLevel = gameUser.user.getPassLevel();
		
		//计算页码
		totalSections = (MAX_LEVEL - 1) / PAGE_SIZE + 1;
		// For example, a pass level of 30 gives 30 / 30 + 1 = 2 opened sections. The result is capped to
		// totalSections below.
		openedSections = PlayerDataStore.getInstance().getPassLevel() / PAGE_SIZE + 1;
		// unlockAll opens every section before the cap below is applied.
		if(ScreenSize.unlockAll){//全部开放页码
			openedSections = totalSections;
		}
		if(openedSections > totalSections){
			openedSections = totalSections;
		}
		// A positionLevel of 0 means none was given, and a value above MAX_LEVEL is ignored. Both fall
		// back to the page of maxPassLevel. With maxPassLevel 0, Java's truncating division gives
		// (-1)/30 + 1 = 1, so a new player lands on section 1.
		if(positionLevel != 0 && positionLevel <= MAX_LEVEL){
			// For example, positionLevel 61 gives (61 - 1) / 30 + 1 = section 3.
			currentSection = (positionLevel - 1) / PAGE_SIZE + 1;
		}else{
			currentSection = (maxPassLevel - 1) / PAGE_SIZE + 1;
		}
		//起始关卡
		startLevel = (currentSection -1) * PAGE_SIZE + 1;
		endLevel = currentSection * PAGE_SIZE;
		// Section 3 spans levels 61 to 90. For the last section, 216, endLevel is 216 * 30 = 6480,
		// which equals MAX_LEVEL. The map layout on the next line repeats every MAP_COUNT
		// sections: section 3 uses map3_1.xml and section 5 uses map1_1.xml again.
		endLevel = MathUtils.clamp(endLevel, 1 , MAX_LEVEL);
		//根据页码适配地图资源
		mapUiFilePath = "ui/map/map" + ((currentSection - 1) % MAP_COUNT + 1) + "_1.xml";
		
		//解析奖励
		pageRewards = RewardUtils.createChapterRewards();
	}
	
	@Override
	protected void initScreenUIs() {
		// ui.bindActors fills the LevelScreenViews fields from the bound layout, so every later
		// ui.* access depends on these two calls running first.
		super.bindUI("ui/screen/level_screen.xml");
		ui.bindActors(getStage().getRoot());
		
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
		//周末连胜按钮
		initWinStreakButton();
		//新手礼包按钮
		ui.beginnerPackButton.addActor(new BeginnerPackButton());
		
		ui.mapGroup.setSize(stage.getWidth(), stage.getHeight());
		ImageFactory.centerActor(ui.mapGroup);
		contentGroup = new Group();
		contentGroup.setSize(stage.getWidth(), stage.getHeight());
		pane = new ScrollPane(contentGroup);
		pane.setScrollingDisabled(true, false);
		pane.setSize(stage.getWidth(), stage.getHeight());
		pane.setSmoothScrolling(false);
		// With smooth scrolling off, scrollTo jumps straight to its target. With touch-focus
		// cancelling off, the level heads keep their touch while the pane is dragged.
		pane.setCancelTouchFocus(false);
		ui.mapGroup.addActor(pane);
		// The progress bar fills at the same moment a held drag becomes long enough to turn the
		// page.
		ui.pageProgress.maxValue = TOUCH_TIME;
		
		//创建地图页面
		initLevels();
		//初始化顶部栏布景
		initMyTopBag();
		// Order matters here. positionHead and positionY look up "level" + n actors that
		// initLevels has just added. postProcessUI and hiddenButtonsImmediately use itemsGroup,
		// which initMyTopBag creates.
		positionHead();
		//滑动到首个关卡位置
		positionY();
		postProcessUI();

		
		//先初始化隐藏UI
		hiddenButtonsImmediately();
		//设置根容器透明
		getStage().getRoot().setColor(Color.CLEAR);
		// The root starts fully transparent and fades to alpha 1 over 0.2 s; only after that does
		// the dialog chain begin.
		getStage().addAction(Actions.sequence(Actions.alpha(1f, 0.2f),Actions.run(new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		})));
		
		//活动图标每10秒切换一次
		ui.moreGamesImage.addAction(Actions.forever(
				Actions.sequence(
					Actions.delay(10f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// The user object records which image is showing. Null counts as 1, so
							// the first swap, 10 s in, shows moreGames2, and the images then
							// alternate every 10 s.
							Object userObject = ui.moreGamesImage.getUserObject();
							int i = 1;
							if(userObject != null){
								i = (Integer) userObject;
							}
							if(i == 1){
								ui.moreGamesImage.setDrawable(ImageFactory.getDrawable("interface/moreGames2"));
								ui.moreGamesImage.setUserObject(2);
							}else if(i == 2){
								ui.moreGamesImage.setDrawable(ImageFactory.getDrawable("interface/moreGames1"));
								ui.moreGamesImage.setUserObject(1);
							}
						}
					})
				)
			));
		
		k_2.showBanner(true);
		
		checkEvent();
	}
	
	/**检测进入事件*/
	private void checkEvent(){
		// Logs "page_map" once per saved profile. The flag is stored even when analysisSevice is
		// null, so that visit is never logged later.
		if( !PlayerDataStore.getInstance().getBoolean("event_page_map", false)){
			//检测地图界面打点
			if(LorroLix.analysisSevice != null){
				LorroLix.analysisSevice.logEvent("page_map");
			}
			PlayerDataStore.getInstance().putBoolean("event_page_map", true);
		}
	}
	
	private void checkShowDialogChain(){
		// Only the first matching branch runs. Dialogs opened here clear their trigger when shown:
		// firstLoginReward, autoOpenChallengeDialog and, through markDailyReward, the VIP daily
		// reward. That way the run started from their close callback falls through to a later
		// branch and finally reaches showButtons.
		if(firstLoginReward){//补发第一次登录奖励
			showFirstLoginRewardDialog();
		}else if(autoOpenChallengeDialog){//自动打开每日挑战对话框
			showDailyChallengeDialog(autoMoveToNextChallenge);
		}else if(needShowBuyVipDialog()){//VIP购买
			showBuyVipDialog();
		}else if(needShowVipDailyReward()){//vip每日奖励
			showVipDailyRewardDialog();
		}else if(needAutoMoveToNextLevel() && headGroup != null){
			//自动移动到下一个关卡
			autoMoveToNextLevel();
		}else{
			showButtons();
			//检查手引事件
			String firstLogin = "level_" + PlayerDataStore.getInstance().getNextLevel();
			if(GuideManager.getInstance().startGuide("level", getStage().getRoot(), null)){
				if (LorroLix.analysisSevice != null) {
					LorroLix.analysisSevice.logEvent(firstLogin);
				}
			}else{
				//检查显示幸运包
				checkShowLuckyPack();
			}
		}
	}
	
	private void checkShowLuckyPack(){
		// Each check puts the pack off the left edge and shifts it by a random amount.
		// MathUtils.random(int, int) includes both ends, so the shift is between -200 and 100 px.
		ui.luckyPack.setVisible(false);
		ui.luckyPack.setX(-ui.luckyPack.getWidth());
		ui.luckyPack.moveBy(0, MathUtils.random(-200, 100));
		if(k_2.rewardedReady() || ScreenSize.testMode){
			if(PlayerDataStore.getInstance().getPassLevel()>=5){
				long lastShown = PreferencesHelper.getLong(PlayerDataStore.getInstance().settings, "luckyPackShownTime", 0);
				// 4 * 60 * 1000 = 240000 ms, so the pack appears at most once every four minutes.
				// The time is stored before the pack flies in.
				if(System.currentTimeMillis() - lastShown >= 4 * 60 * 1000){// 显示间隔时间
					//记录显示时间
					PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "luckyPackShownTime", System.currentTimeMillis(), true);
					ui.luckyPack.setVisible(true);
					k_2.runAction(ui.luckyPack,"LuckyPackFly");
					ui.luckyPack.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							hiddenButtons();
							showLuckyPackDialog();
							ui.luckyPack.setVisible(false);
						}
					});
				}
			}
		}
	}
	
	private void initDailyCheckInButton() {
		dailyCheckIn = new DailyCheckInButton();
		dailyCheckIn.setName("dailyCheckIn");
		// The HUD slides away before the dialog opens, and the dialog's close callback brings it
		// back.
		dailyCheckIn.onClick = (new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
				showDailyCheckInDalog();
			}
		});
		ui.dailyCheckInGroup.addActor(dailyCheckIn);
	}
	
	private void refreshDailyCheckInButton(){
		//记录上次的状态
		//检查及时更新状态
		dailyCheckIn.refresh();
	}
	
	private void initDailyChallengButton() {
		dailyChallenge = new DailyChallengeButton();
		dailyChallenge.setName("dailyChallenge");
		dailyChallenge.onComplete = (new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
				showDailyChallengeDialog(false);
			}
		});
		ui.dailyChallengeGroup.addActor(dailyChallenge);
	}
	
	private void refreshDailyChallengButton(){
		//检查及时更新状态
		dailyChallenge.refreshState();
	}
	
	private void initSavingCoinsButton() {
		savingCoins = new SavingCoinsButton();
		savingCoins.setName("savingCoins");
		savingCoins.onComplete = (new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
				showSavingCoinsDialog();
			}
		});
		ui.savingCoinsGroup.addActor(savingCoins);
	}
	
	private void initRoomButton() {
		room = new RoomButton();
		room.setName("room");
		// A null or blank room name falls back to roomA. Names other than roomA and roomB are
		// looked up in BuildRoomManager.roomScreens, and RoomAScreen is used when a name is not
		// registered. Each route passes BuildLoadingScreen as the third argument of goScreen.
		room.onComplete = (new Runnable() {
			@Override
			public void run() {
				SoundManager.playSound("common/sound.button.click");
				String roomType = gameUser.currRoomName;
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
					game.goScreen(BuildRoomManager.roomScreens.containsKey(roomType) ? (Class) BuildRoomManager.roomScreens.get(roomType) : RoomAScreen.class,null,BuildLoadingScreen.class,null);
					break;
				}
			}
		});
		ui.roomGroup.addActor(room);
	}
	
	private void refreshSavingCoinsButton(){
		savingCoins.refreshState();
	}
	
	/**
	 * Only hides the button once the user's flag is 1; nothing here shows it again.
	 */
	private void refreshBeginnerPackButton(){
		SocializeUser user = PlayerDataStore.getInstance().loadGameState().user;
		if(user.getBeginnerPack() != null && user.getBeginnerPack().intValue() == 1){
			ui.beginnerPackButton.setVisible(false);
		}
	}
	
	/**
	 * Unlike the beginner pack, this is two-way: the button is hidden when the vip flag is 1 and
	 * shown otherwise.
	 */
	private void refreshVipButton(){
		SocializeUser user = PlayerDataStore.getInstance().loadGameState().user;
		if(user.getVip() != null && user.getVip().intValue() == 1){
			ui.vipButton.setVisible(false);
		}else{
			ui.vipButton.setVisible(true);
		}
	}
	
	/**
	 * The weekend win-streak button opens the win-streak offer for the player's next level.
	 */
	private void initWinStreakButton(){
		WinStreakButton winStreak = new WinStreakButton();
		winStreak.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				showWinStreakDialog();
			}
		});
		ui.winStreakGroup.addActor(winStreak);
	}
	
	private void showWinStreakDialog(){
		SoundManager.playSound("common/sound.panel.in");
		try {
			// Any exception while reading or preparing the level data is printed, and no dialog
			// opens.
			LevelDataDefinition levelData = new LevelDataReaderAgent().getLevelData(PlayerDataStore.getInstance().getNextLevel());
			// As a room's level start: on the weekend, once unlocked, the level carries the streak.
			if(WeekendOfferState.isUnlocked() && WeekendOfferState.isWeekend()){
				levelData.setWinStreak(true);
				levelData.setWinStreakLevels(WeekendOfferState.getInstance().getWinStreakLevels());
			}
			// As the map's own level start: unlimited life while its expiry is ahead.
			if(PlayerDataStore.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis() > 0){
				levelData.setUnlimitedLife(true);
			}
			hiddenButtons();
			WinStreakDialog dialog = new WinStreakDialog(levelData);
			dialog.show(stage, 1);
			dialog.setOnClose(new Runnable(){
				@Override
				public void run() {
					showButtons();
				}
			});
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	//Lottery Page
	private void initLotteryButton(){
		lottery = new FreeCoinsButton();
		ui.lotteryGroup.addActor(lottery);
	}
	
	/**
	 * Only stacks the buttons collected in btnList, in the order beginner pack, VIP, more games.
	 * Buttons left out keep their current Y.
	 */
	private void refreshButtonsVisible(){
		SocializeUser userEntity = PlayerDataStore.getInstance().loadGameState().user;
		List<Actor> btnList = new ArrayList<Actor>();
		if(userEntity.getBeginnerPack() == null || userEntity.getBeginnerPack().intValue() != 1){//新手礼包
			btnList.add(ui.beginnerPackButton);
		}
		if(!SubscriptionState.getInstance().isVip()){//VIP
			btnList.add(ui.vipButton);
		}
		btnList.add(ui.moreGamesImage);//more games
		
		
		// Buttons stack downward under ui.sectionButton with a 10 px gap. With three 80 px buttons their Y
		// values are startY-90, startY-180 and startY-270.
		float startY = ui.sectionButton.getY();
		float offsetY = 0;
		float h = 0;
		for(int i = 0; i<btnList.size(); i++){
			h = btnList.get(i).getHeight();
			offsetY = offsetY + h + 10;
			btnList.get(i).setY(startY - offsetY); 
		}
		// The more-games image's word (its own label in the layout) goes where the image went.
		ui.rightGroup.findActor("moreGamesWord").setY(ui.moreGamesImage.getY());
		//背景修正
		Actor last = ui.sectionButton;
		if(btnList.size() > 0){
			last = btnList.get(btnList.size()-1);
		}
		// The background starts 15 px below the lowest button and reaches 15 px above the top edge
		// of ui.lotteryGroup (Align.top is 2).
		ui.buttonsBg.setY(last.getY() - 15);
		ui.buttonsBg.setHeight(ui.lotteryGroup.getY(2) + 15 - ui.buttonsBg.getY());//高度补齐
	}
	
	private void postProcessUI() {
		// The last argument is a set of libGDX Align bit flags: 10 = top(2)|left(8), 18 =
		// top(2)|right(16), 5 = center(1)|bottom(4), 3 = center(1)|top(2).
		ImageFactory.alignToStage(ui.leftGroup, stage,10);//左上对齐
		ImageFactory.alignToStage(ui.rightGroup, stage,18);//右上对齐
		ImageFactory.alignToStage(ui.bottomGroup, stage,5);//底部居中
		ImageFactory.alignToStage(itemsGroup, stage,3);//顶部居中
	}

	private void initMyTopBag() {
		myLifeItem = new LifeItem(true);
		myCoinItem = new CoinItem(true);
		myStarItem = new StarItem();
		itemsGroup = new Group();
		itemsGroup.setTouchable(Touchable.childrenOnly);
		app.dialog.ActorLayout.arrange(itemsGroup, 15,50, myLifeItem,myCoinItem,myStarItem);
		// The bar is centred horizontally and touches the top edge; hiddenButtons slides it up by
		// its own height and showButtons slides it back down.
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
		// Only the life and coin items hide the HUD and restore it on close; the star item gets no
		// handlers.
		myLifeItem.onClick = hideButtons;
		myCoinItem.onClick = hideButtons;
		myLifeItem.onClose = showButtons;
		myCoinItem.onClose = showButtons;
	}
	
	private void refreshTopBag(){
		if(myLifeItem!=null){
			myLifeItem.refresh();
		}
		if(myCoinItem!=null){
			myCoinItem.refresh();
		}
		if(myStarItem!=null){
			myStarItem.refresh();
		}
	}
	
	/**
	 * 定位角色，定位到下关 
	 */
	private void positionHead(){
		// When an auto-move is pending, the avatar starts on positionLevel, the level just passed,
		// so autoMoveToNextLevel can walk it to the next one. The avatar is placed only when that
		// level lies in startLevel..endLevel.
		int nextLevel = maxPassLevel + 1;
		if(nextLevel > MAX_LEVEL){
			nextLevel = MAX_LEVEL;
		}
		//判断是否需要自动前往下一关
		if(needAutoMoveToNextLevel()){
			nextLevel = positionLevel;
		}
		//只有在当前地图才可以定位
		if(nextLevel >= startLevel && nextLevel <= endLevel){
			// Group.findActor searches descendants recursively, so it reaches heads that sit
			// inside MapPage's levelGroup.
			Actor actor = contentGroup.findActor("level" + nextLevel);
			Vector2 position = actor.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
			if(position != null){
				headGroup = new AvatarView(gameUser);
				headGroup.setTouchable(Touchable.disabled);
				headGroup.setPosition(position.x, position.y);
				// The avatar bobs 12 px up and then down, one cycle per second, for as long as it
				// exists.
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
		// MAX_LEVEL.
		if(positionLevel > 0){
			y = positionLevel;
		}else{
			y = maxPassLevel + 1;
			if(y > MAX_LEVEL){
				y = MAX_LEVEL;
			}
		}
		int levelID = y;
		// If the level has no head on this page, position stays (0, 0) and the scroll goes to the
		// bottom end of the content.
		Actor actor = contentGroup.findActor("level" + levelID);
		Vector2 position =  new Vector2(0, 0);
		if(actor != null){
			position = actor.localToAscendantCoordinates(contentGroup, position);
		}
		// The target rectangle is one screen tall and starts at dY, so the head ends up 50 px
		// below the screen's middle. For example, with a stage height of 1280 and a head at y
		// 2000, dY is 2000 - 640 + 50 = 1410 and the view spans 1410 to 2690.
		final float dY = position.y - stage.getHeight() / 2 + 50;
		pane.addAction(Actions.delay(0.05f, Actions.run(new Runnable(){
			@Override
			public void run() {
				pane.scrollTo(0, dY, stage.getWidth(), stage.getHeight());
			}
		})));
	}
	
	/**
	 * Holds only when the screen was reopened at the level just passed (positionLevel ==
	 * maxPassLevel).
	 */
	private boolean needAutoMoveToNextLevel(){
		// For example, after passing level 45 the screen returns with positionLevel 45 and the
		// flag set, so this is true while maxPassLevel is still 45.
		return autoMoveToNextLevel && positionLevel != 0 
					&& positionLevel == maxPassLevel
						&& maxPassLevel <= MAX_LEVEL;
	}
	
	private void autoMoveToNextLevel(){
		//只执行一次
		autoMoveToNextLevel = false;
		int nextLevel = maxPassLevel + 1;
		if(nextLevel > MAX_LEVEL){
			nextLevel = MAX_LEVEL;
		}
		// A pass level that is a multiple of 30 means the last level of this section was just
		// passed. At 60, the avatar fades out over 1 s and then the chapter reward is shown. At
		// 45, the avatar moves to "level46" in 0.6 s, waits 0.2 s, and then opens the pass dialog
		// for level 46.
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
		// Clamped to MAX_LEVEL. After the reward, the screen reloads positioned there; passing 30
		// gives 31, which opens section 2.
		int p = maxPassLevel+1>MAX_LEVEL?MAX_LEVEL:maxPassLevel+1;
		final int fNextLevel = p;
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				Map<String,Object> contextMap = new HashMap<String,Object>();
				contextMap.put(LevelScreen.key_positionLevel, fNextLevel);
				game.goScreen(LevelScreen.class,contextMap);
			}
		};
		// Every section uses the same pageRewards list that initProperties built. The screen
		// reloads only when this dialog closes.
		RewardDialog dialog = new RewardDialog();
		dialog.setRewards(pageRewards);
		dialog.show(stage, 1);
		dialog.setOnClose(callback);
	}

	private void initLevels() {
		//创建页面
		page = new MapPage(startLevel, endLevel, mapUiFilePath);
		page.setPosition(contentGroup.getWidth() / 2 - page.getWidth() / 2, 0);
		contentGroup.addActorAt(0, page);
		contentGroup.setHeight(page.getHeight());
		
		// Once the whole section is passed, the reward chest is hidden. During an auto-move it is
		// left visible so doReward can show it being claimed and then hide it itself.
		if(maxPassLevel >= endLevel){
			if(!needAutoMoveToNextLevel()){//不是自动跳转到下一关，隐藏奖励
				page.rewardGroup.setVisible(false);
			}
		}
	}
	
	private void showDailyCheckInDalog(){
		SoundManager.playSound("common/sound.panel.in");
		//弹出每日签到对话框
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		RewardPanel dailyCheckIn = new RewardPanel();
		dailyCheckIn.show(stage, 1);
		dailyCheckIn.setOnClose(callback);
	}
	
	/**
	 * Even when opened from the button with autoChallenge false, closing this dialog runs the
	 * chain again, which ends in showButtons once nothing else is pending.
	 */
	private void showDailyChallengeDialog(boolean autoChallenge){
		SoundManager.playSound("common/sound.panel.in");
		//弹出每日挑战对话框
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		DailyChallengeDialog dialog = new DailyChallengeDialog(autoChallenge);
		dialog.show(stage, 1);
		dialog.setOnClose(callback);
		
		// Cleared after showing so the chain run started by the close callback does not reopen
		// this dialog.
		autoOpenChallengeDialog = false;
	}
	
	private void showSavingCoinsDialog(){
		SoundManager.playSound("common/sound.panel.in");
		//弹出储蓄对话框
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		SavingCoinPanel dialog = new SavingCoinPanel();
		dialog.show(stage, 1);
		dialog.setOnClose(callback);
	}
	
	private void showLotteryDialog(){
		SoundManager.playSound("common/sound.panel.in");
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		LotteryDialog dialog = new LotteryDialog();
		dialog.show(stage, 1);
		dialog.setOnClose(callback);
	}
	
	private void showLuckyPackDialog(){
		SoundManager.playSound("common/sound.panel.in");
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		LuckyPackDialog dialog = new LuckyPackDialog();
		dialog.show(stage, 1);
		dialog.setOnClose(callback);
	}

	/**
	 * 选择页面弹出框
	 */
	private void showSelectSectionDialog(){
		SoundManager.playSound("common/sound.panel.in");
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				showButtons();
			}
		};
		// The dialog is given the current section.
		SectionSelectDialog dialog = new SectionSelectDialog(currentSection);
		dialog.show(stage, 1);
		dialog.setOnClose(callback);
	}

	/**
	 * 第一次登陆赠送道具对话框
	 */
	private void showFirstLoginRewardDialog(){
		//音频
		SoundManager.playSound("common/sound.panel.in");
		//弹出第一次登录奖励
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		List<Reward> rewards =  RewardUtils.createFirstLoginRewards();
		RewardDialog dialog = new RewardDialog();
		dialog.setMessage(LorroLix.localization.getString("vstring/title_first_login_reward"));
		dialog.setRewards(rewards);
		dialog.show(stage, 1);
		dialog.setOnClose(callback);
		
		//只在赠送后开放
		firstLoginReward = false;
	}
	
	private boolean needShowVipDailyReward(){
		if(SubscriptionState.getInstance().isVip()){
			return SubscriptionState.getInstance().isDailyRewardDue();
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
		List<Reward> rewards =  RewardUtils.createVipDailyRewards();
		RewardDialog dialog = new RewardDialog();
		dialog.setMessage(LorroLix.localization.getString("vstring/vip_daily_reward"));
		dialog.setRewards(rewards);
		dialog.show(stage, 1);
		dialog.setOnClose(callback);
		
		// Marked when the dialog opens, not when it closes, so the chain run started by the close
		// callback no longer sees the reward as due.
		SubscriptionState.getInstance().markDailyReward();
	}
	
	private boolean needShowBuyVipDialog(){
		return SubscriptionState.getInstance().needsVipOffer();
	}
	
	private void showBuyVipDialog(){
		//弹出buy vip Dialog
		Runnable callback = new Runnable(){
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		// The same dialog the VIP button opens; here it is shown from the chain and closes back
		// into it.
		SuperSameColumnTask dialog = new SuperSameColumnTask();
		dialog.show(stage, 1);
		dialog.setOnClose(callback);
		
		//for new start
		game.putData("newStart", false);
		
		PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "vipOfferShownTime", System.currentTimeMillis(), true);
	}

	/**
	 * 显示过关条件对话框
	 * 
	 * @param level 关卡编号
	 */
	private void showPassConditionDialog(int level){
		//音频
		SoundManager.playSound("common/sound.panel.in");
		try {
			//弹出大窗体
			LevelDataDefinition levelData = new LevelDataReaderAgent().getLevelData(level);
			// While the unlimited-life expiry is still ahead of the current time, the level opens
			// with unlimited life.
			if(PlayerDataStore.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis() > 0){
				levelData.setUnlimitedLife(true);
			}
			
			Runnable callback = new Runnable(){
				@Override
				public void run() {
					showButtons();
				}
			};
			
			LevelPassDialog passDialog = new LevelPassDialog(levelData);
			passDialog.show(stage, 1);
			passDialog.setOnClose(callback);
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	protected void bindListeners() {
		//排行榜按钮
		ui.leaderboardButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("common/sound.button.click");
				game.goScreen(LeaderboardScreen.class);
			}
		});
		
		//选择章节按钮
		ui.sectionButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("common/sound.button.click");
				hiddenButtons();
				showSelectSectionDialog();
			}
		});
		
		ui.settingButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float touchX, float touchY) {
				hiddenButtons();
				Runnable callback = new Runnable(){
					@Override
					public void run() {
						showButtons();
					}
				};
				
				SoundManager.playSound("common/sound.panel.in");
				SettingDialog dialog = new SettingDialog();
				dialog.show(stage, 1);
				dialog.setOnClose(callback);
			}
		});
		
		//抽奖按钮
		lottery.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("common/sound.button.click");
				
				LorroLixCallback callback = new LorroLixCallback(){
					@Override
					public void callback(LorroLixCallback.CallbackData callbackData) {
						// The callback may arrive off the render thread, and postRunnable runs the
						// UI work on the render thread during the next frame.
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								if(callbackData.result){
									hiddenButtons();
									showLotteryDialog();
								}else{
									String msg = LorroLix.localization.getString(callbackData.msg);
									new Toast(msg).show(stage);
								}
							}
						});
					}
				};
				
				// With testMode set, the result is built locally and always succeeds. If neither
				// testMode nor k_2.rewardedReady() holds, the click does nothing.
				if(ScreenSize.testMode){
					LorroLixCallback.CallbackData callbackData = new LorroLixCallback.CallbackData();
					callbackData.result = true;
					callbackData.msg = "msg_oper_succeed!";
					callback.callback(callbackData);
				}else if(k_2.rewardedReady()){
					k_2.showRewarded(callback);
				}
			}
		});
		
		//VIP按钮
		ui.vipButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float touchX, float touchY) {
				SoundManager.playSound("common/sound.button.click");
				hiddenButtons();
				
				Runnable callback = new Runnable(){
					@Override
					public void run() {
						showButtons();
					}
				};
				SuperSameColumnTask dialog = new SuperSameColumnTask();
				dialog.show(stage, 1);
				dialog.setOnClose(callback);
			}
		});
		
		//官方PageButton
		ui.fbPageButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("common/sound.button.click");
				String fbPageUrl = GameConfig.getInstance().getProperty("fb_page_url");
				// The page opens only when the configured value is not blank.
				if(StringUtils.isNotBlank(fbPageUrl)){
					// Gdx.net.openURI hands the configured address to the platform to open.
					Gdx.net.openURI(fbPageUrl);
				}
			}
		});
		
		// The event map, which otherwise only an event level's result goes back to.
		ui.eventButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playSound("common/sound.button.click");
				game.goScreen(FBLevelScreen.class);
			}
		});
		
		//新手礼包
		ui.beginnerPackButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float touchX, float touchY) {
				SoundManager.playSound("common/sound.panel.in");
				hiddenButtons();
				Runnable callback = new Runnable(){
					@Override
					public void run() {
						showButtons();
					}
				};
				BeginnerPackDialog dialog = new BeginnerPackDialog();
				dialog.show(stage, 1);
				dialog.setOnClose(callback);
			}
		});
		
		//更多游戏按钮
		ui.moreGamesImage.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float touchX, float touchY) {
				SoundManager.playSound("common/sound.panel.in");
				hiddenButtons();
				Runnable callback = new Runnable(){
					@Override
					public void run() {
						showButtons();
					}
				};
				MoreGamesDialog dialog = new MoreGamesDialog();
				dialog.show(stage, 1);
				dialog.setOnClose(callback);
			}
		});
		
		
		// Cancels touch focus only while the pane is between its ends. Cancelling takes focus from
		// every listener but the pane's own scroll listener, which includes the page-turn listener
		// below and any level head under the finger. At an end it is skipped so that touchUp still
		// arrives.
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
				// At the bottom (percent 1) the previous section is offered, and at the top
				// (percent 0) the next one, but only up to openedSections. The first drag event at
				// an end records the time and shows the tip with the target section's number.
				if(pane.getVisualScrollPercentY() == 1 && currentSection > 1){// 往上翻
					if(!dragedUp){
						dragedUp = true;
						touchTime = System.currentTimeMillis();
						
						ui.pageTip.setVisible(true);
						ui.pageTip.setY(250);
						ui.sectionLabel.setText(LorroLix.localization.getString("vstring/label_section") + " " + (currentSection - 1));
					}
				}else if(pane.getVisualScrollPercentY() == 0 && currentSection < openedSections){// 往下滑动
					if(!dragedDown){
						dragedDown = true;
						touchTime = System.currentTimeMillis();
						
						ui.pageTip.setVisible(true);
						ui.pageTip.setY(1000);
						ui.sectionLabel.setText(LorroLix.localization.getString("vstring/label_section") + " " + (currentSection + 1));
					}
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// A page turn needs the drag flag, at least TOUCH_TIME ms at the end, and the pane
				// still at that same end. For example, reaching the top and releasing 600 ms later
				// loads the next section. The drag state is reset either way.
				if(dragedDown && touchTime > 0 && 
						System.currentTimeMillis() - touchTime >= TOUCH_TIME && pane.getVisualScrollPercentY() == 0){// 往下翻
					loadNextPage();
				}else if(dragedUp && touchTime > 0 && 
						System.currentTimeMillis() - touchTime >= TOUCH_TIME && pane.getVisualScrollPercentY() == 1){// 往上翻
					loadPrevPage();
				}
				ui.pageTip.setVisible(false);
				touchTime = 0;
				dragedDown = false;
				dragedUp = false;
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true from touchDown is what makes libGDX send touchDragged and touchUp
				// to this listener.
				return true;
			}
		});
	}
	
	/**
	 * The moves are relative (300 px sideways, itemsGroup by its height), so each hide must be
	 * matched by one showButtons or the groups drift. canBack stays false until then, so back() is
	 * ignored while a dialog is up.
	 */
	public void hiddenButtons(){
		canBack = false;
		ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.3f,Interpolation.pow2In),Actions.alpha(0, 0.3f,Interpolation.pow2In)));
		ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.3f,Interpolation.pow2In),Actions.alpha(0, 0.3f,Interpolation.pow2In)));
		itemsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight(), 0.3f,Interpolation.pow2In),Actions.alpha(0, 0.3f,Interpolation.pow2In))));
	}
	
	/**
	 * Applies the same offsets with zero duration, so the first showButtons slides the groups into
	 * their layout positions.
	 */
	public void hiddenButtonsImmediately(){
		canBack = false;
		ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0),Actions.alpha(0, 0)));
		ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(300, 0, 0),Actions.alpha(0, 0)));
		itemsGroup.addAction(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight(), 0),Actions.alpha(0, 0)));
	}
	
	/**
	 * Besides sliding the groups back, this refreshes every HUD button's state and re-stacks the
	 * right-side buttons, so values changed inside a dialog show up when it closes.
	 */
	public void showButtons(){
		canBack = true;
		ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.5f,Interpolation.pow2Out),Actions.alpha(1, 0.5f,Interpolation.pow2Out)));
		ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.5f,Interpolation.pow2Out),Actions.alpha(1, 0.5f,Interpolation.pow2Out)));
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
		SoundManager.playMusic("music.level.bg");
	}

	//backTerceptor
	boolean canBack = true;
	@Override
	public void back() {
		// Blocked while the HUD is hidden; otherwise back goes to MenuScreen.
		if(canBack){
			SoundManager.playSound("common/sound.button.click");
			game.goScreen(MenuScreen.class);
		}
	}

	DailyCheckInButton dailyCheckIn;
	/**
	 * The three buttons share one type, and each is wired through its onComplete runnable in its
	 * init method.
	 */
	LevelGateButton dailyChallenge, savingCoins, room;
	FreeCoinsButton lottery;
	//顶部布景
	ItemBase myStarItem;
	ItemBase myLifeItem;
	ItemBase myCoinItem;
	

	/**
	 * Created with the screen; its widget fields stay empty until ui.bindActors runs in
	 * initScreenUIs.
	 */
	LevelScreenViews ui = new LevelScreenViews();
	
	private LevelButton getLevelHead(final int level) {
		LevelRecord entity = PlayerDataStore.getInstance().getLevelRecord(level);
		LevelState state = LevelState.lock;
		int star = 0;
		// With maxPassLevel 45: level 47 is locked with 0 stars, 46 is current, and 10 is passed
		// with its stored stars, or 3 if no record exists.
		if(level > maxPassLevel + 1){
			state = LevelState.lock;
			star = 0;
		}else if(level == maxPassLevel + 1){
			state = LevelState.current;
			star = 0;
		}else{
			state = LevelState.hasPass;
			star = entity == null ? 3 : entity.stars;
		}
		
		LevelButton head = new LevelButton(level, level, star, state);
		
		// When unlockAll is set, locked heads are clickable too. The same flag opens every section in
		// initProperties and loadNextPage.
		if((ScreenSize.unlockAll || state == LevelState.hasPass || state == LevelState.current)){
			head.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundManager.playSound("common/sound.button.click");
					hiddenButtons();
					showPassConditionDialog(level);
				}
			});
		}
		return head;
	}
	
	/** 前一页 */
	private void loadPrevPage(){
		// From section 3 the screen reloads at level (3 - 2) * 30 + 1 = 31; section 1 has no
		// previous section, so nothing happens.
		int newSection = currentSection - 1;
		if(newSection > 0){
			SoundManager.playSound("common/sound.button.click");
			Map<String,Object> contextMap = new HashMap<String,Object>();
			contextMap.put(LevelScreen.key_positionLevel, (newSection - 1) * PAGE_SIZE + 1);
			game.goScreen(LevelScreen.class,contextMap);
		}
	}
	
	/** 后一页 */
	private void loadNextPage(){
		// Same calculation as initProperties, made again at click time so the limit reflects the
		// current pass level.
		int totalSection = (MAX_LEVEL - 1) / PAGE_SIZE + 1;
		int openedSections = PlayerDataStore.getInstance().getPassLevel() / PAGE_SIZE + 1;
		if(ScreenSize.unlockAll){//全部开放页码
			openedSections = totalSection;
		}
		if(openedSections > totalSection){
			openedSections = totalSection;
		}
		
		// With pass level 45, openedSections is 2, so from section 2 the request for section 3 is
		// ignored.
		int newSection = currentSection + 1;
		if(newSection <= openedSections){
			SoundManager.playSound("common/sound.button.click");
			Map<String,Object> contextMap = new HashMap<String,Object>();
			contextMap.put(LevelScreen.key_positionLevel, (newSection - 1) * PAGE_SIZE + 1);
			game.goScreen(LevelScreen.class,contextMap);
		}
	}
	
	/**
	 * Shared by the pane's touch listener and afterRender; touchTime 0 means no drag is being
	 * timed.
	 */
	private boolean dragedDown = false;
	private boolean dragedUp = false;
	private long touchTime = 0;
	
	/**
	 * While a drag holds the pane at an end, the elapsed time is fed to ui.pageProgress each frame. Leaving
	 * that end cancels the pending page turn and hides the label.
	 */
	@Override
	protected void afterRender(float delta) {
		super.afterRender(delta);
		
		if(dragedUp){
			if(pane.getVisualScrollPercentY() == 1){
				long touchCha = System.currentTimeMillis() - touchTime;
				ui.pageProgress.setProgress(touchCha);
			}else{
				// Resetting touchTime to 0 also makes touchUp's touchTime > 0 test fail, so a drag
				// that left the end cannot turn the page.
				dragedUp = false;
				touchTime = 0;
				ui.pageProgress.setProgress(0f);
				ui.pageTip.setVisible(false);
			}
		}else if(dragedDown){
			if(pane.getVisualScrollPercentY() == 0){
				long touchCha = System.currentTimeMillis() - touchTime;
				ui.pageProgress.setProgress(touchCha);
			}else{
				dragedDown = false;
				touchTime = 0;
				ui.pageProgress.setProgress(0f);
				ui.pageTip.setVisible(false);
			}
		}
	}
	
	/**
	 * Builds one section from a layout file whose numbered markers "1" to "30" give the head
	 * positions. The page also holds the reward chest and the top and bottom doors that page
	 * forward and back.
	 */
	class MapPage extends Group{
		Group bgGroup;
		Group rewardGroup;
		SpineActor reward;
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
			GroupCopier.copyStateFromName(this, uiFilePath);
		}
		
		private void initPositionMap(){
			// Each marker's position is kept and the marker itself removed, so only the level
			// heads are left at those spots.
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
			reward = (SpineActor) findActor("reward");
			levelGroup = (Group) findActor("levelGroup");
			topDoor = (Group) findActor("topDoor");
			bottomDoor = (Group) findActor("bottomDoor");
			
			// The first section has no previous page and the last has no next page, so the
			// matching door is hidden.
			if(startLevel == 1)
				bottomDoor.setVisible(false);
			
			if(endLevel == MAX_LEVEL)
				topDoor.setVisible(false);
			
			// The index counts from 1 within the page, so in section 3 level 61 takes marker 1's
			// position and level 90 takes marker 30's.
			int index = 1;//关卡在本页的位置编号
			
			//创建关卡头像（关卡节点）
			for(int i=startLevel;i<=endLevel;i++, index++){
				Vector2 vector2 = positionMap.get(index);
				LevelButton head = getLevelHead(i);
				head.setName("level" + i);
				head.setPosition(vector2.x, vector2.y);
				levelGroup.addActor(head);
			}
			
		}
		
		private void addListeners(){
			// Tapping the chest previews the section's rewards without granting them; they are
			// only granted through doReward.
			rewardGroup.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundManager.playSound("common/sound.button.click");
					showPrevReward(rewardGroup, pageRewards);
				}
			});
			
			topDoor.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundManager.playSound("common/sound.button.click");
					topDoor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f,0.1f), Actions.scaleTo(1f, 1f,0.1f)));
					loadNextPage();
				}
			});
			
			bottomDoor.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundManager.playSound("common/sound.button.click");
					bottomDoor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f,0.1f), Actions.scaleTo(1f, 1f,0.1f)));
					loadPrevPage();
				}
			});
		}
		
		/**
		 * 显示预览
		 */
		private void showPrevReward(final Actor rewardGroup,List<Reward> rewards){
			// The anchor is the chest's horizontal centre, 100 px above its top, converted to
			// stage coordinates.
			Vector2 position = rewardGroup.localToStageCoordinates(new Vector2(rewardGroup.getWidth() / 2, rewardGroup.getHeight() + 100));
			k_2.showRewardBubble(rewards, position.x, position.y, Align.top, getStage());
		}
		
	}

}
