/*
 * Runs the event map and its levels on a new VGame for each test. newGame empties the settings,
 * stores the event-life fields, resets OfferManager, fixes a 720x1280 stage with no safe insets
 * and moves to the empty Start screen. Tests store event progress (passLevel_FB_003) and event
 * lives (fbLives) and go to FBLevelScreen. They advance with run, which acts and draws the current
 * stage itself and steps the loading screens' afterRender instead of calling game.render. waitFor
 * polls until the wanted screen is current; Play's onStage and tap find and press actors. One test
 * installs its own k_2.adService, which noAds clears after every test.
 */
package cn.lorrolix.screens;

import static app.dialog.Play.onStage;
import static app.dialog.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.advertising.AdService;
import app.common.PreferencesHelper;
import app.common.ResourceManager;
import app.dialog.NoLivesDialog;
import app.dialog.PassConditionFbDialog;
import app.dialog.RewardDialog;
import app.game.GuideManager;
import app.game.OfferManager;
import app.game.PlayerDataStore;
import app.hud.AvatarView;
import app.screen.ScreenSize;
import app.toast.Toast;
import app.ui.items.GameAssets;
import app.ui.widgets.SpineActor;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VLoadingScreen;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.match3.core.enums.BoosterType;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.LorroLixCallback;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.k_2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The event map (FBLevelScreen) as the game runs it, on the shipped assets: its badges and avatar,
 * the event-level dialog (PassConditionFbDialog) that starts a level with an event life or an ad,
 * the way back after a won event level (LevelResultNavigator), the tier chests and the way out.
 * Event lives coming back over time: EventLivesTest.
 */
public class EventMapTest {
	/**
	 * Static so the helper methods can reach them; newGame replaces both before every test.
	 */
	static VGame game;
	static Preferences settings;

	/** The screen the game is on before the event map opens. */
	public static class Start extends VScreen {
		public Start(VGame game) {
			super(game);
		}
	}

	@BeforeClass
	public static void start() {
		GameAssets.start("p11event");
		// The map's resource group is loaded to the end once for the class; the empty loop spins
		// until update reports completion.
		ResourceManager.loadGroup(FBLevelScreen.class.getName());
		while (!ResourceManager.update()) {
		}
	}

	@AfterClass
	public static void stop() {
		// Drops the offer manager singleton so later test classes do not inherit its state.
		OfferManager.instance = null;
		GameAssets.stop();
	}

	@Before
	public void newGame() {
		settings = PlayerDataStore.getInstance().settings;
		settings.clear();
		// Marks event lives as already initialised and stamps the last lost life with the current
		// time before the game is built.
		PreferencesHelper.putBoolean(settings, "initFBLives", true, false);
		PreferencesHelper.putLong(settings, "lastLostFBLifeTime", System.currentTimeMillis(), true);
		OfferManager.instance = null;
		// Each test gets its own game starting on PhaseLoadingScreen, then sits on Start, so every
		// map is opened from the same screen.
		game = GameAssets.game(PhaseLoadingScreen.class);
		ScreenSize.stageWidth = 720;
		ScreenSize.stageHeight = 1280;
		ScreenSize.safeLeft = ScreenSize.safeRight = ScreenSize.safeTop = ScreenSize.safeBottom = 0;
		game.setScreen(Start.class);
	}

	@After
	public void noAds() {
		// Without this, the fake ad service of one test would keep answering in the tests after
		// it.
		k_2.adService = null;
	}

	/** Event progress and lives as stored, then the map opened with the given context. */
	static FBLevelScreen openMap(int passLevel, int lives, Map<String, Object> context) {
		// Progress and lives are written before goScreen, so the map reads them when it builds.
		PreferencesHelper.putInt(settings, "passLevel_FB_003", passLevel, false);
		PreferencesHelper.putInt(settings, "fbLives", lives, true);
		game.goScreen(FBLevelScreen.class, context);
		return waitFor(FBLevelScreen.class);
	}

	/**
	 * Runs until the screen is shown (its files load in the background: up to 30 s), then 1.5 s
	 * more: its dialog chain starts after 1 s.
	 */
	static <T extends VScreen> T waitFor(Class<T> type) {
		// The deadline is wall-clock time. If the screen never appears, type.cast throws
		// ClassCastException instead of the loop hanging.
		long end = System.currentTimeMillis() + 30000;
		while (!type.isInstance(game.getCurrScreen()) && System.currentTimeMillis() < end) {
			run(0.05f);
		}
		run(1.5f);
		return type.cast(game.getCurrScreen());
	}

	/**
	 * The context of a won level: the avatar starts at positionLevel and, with
	 * autoMoveToNextLevel, walks to the next level, as the walk test shows.
	 */
	static Map<String, Object> afterLevel(int level) {
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("positionLevel", level);
		context.put("autoMoveToNextLevel", true);
		return context;
	}

	/** Frames of 0.05 s: the current stage acts, a loading screen loads and hands on. */
	static void run(float seconds) {
		for (float t = 0; t < seconds; t += 0.05f) {
			VScreen screen = game.getCurrScreen();
			screen.getStage().draw();
			screen.getStage().act(0.05f);
			// Loading screens get afterRender each frame as well, since run does not go through
			// the game's render and they would otherwise never hand on.
			if (screen instanceof PhaseLoadingScreen) {
				((PhaseLoadingScreen) screen).afterRender(0.05f);
			} else if (screen instanceof GameLoadingScreen) {
				((GameLoadingScreen) screen).afterRender(0.05f);
			}
		}
	}

	/** The screen being shown or loaded. */
	static VScreen target() {
		VScreen screen = game.getCurrScreen();
		// While a loading screen is current, the screen it loads counts, so a test can check where
		// navigation leads before loading ends.
		return screen instanceof VLoadingScreen ? ((VLoadingScreen) screen).getLoadScreen() : screen;
	}

	/** The avatar stands centred on the bottom of the actor (give or take its 12 bob). */
	static void assertStandsOn(FBLevelScreen map, Actor spot) {
		// The target is the spot's bottom centre in contentGroup coordinates. The last AvatarView
		// among contentGroup's children is used. x must match within 0.5; y allows 12.5 for the
		// bob.
		Vector2 at = spot.localToAscendantCoordinates(map.contentGroup, new Vector2(spot.getWidth() / 2, 0));
		Actor avatar = null;
		for (Actor actor : map.contentGroup.getChildren()) {
			avatar = actor instanceof AvatarView ? actor : avatar;
		}
		assertEquals(at.x, avatar.getX() + avatar.getWidth() / 2, 0.5f);
		assertEquals(at.y, avatar.getY(), 12.5f);
	}

	/** Opens the chest and lets its rewards fly out. */
	static RewardDialog openChest(FBLevelScreen map) {
		// After tapping the chest, its box animation is advanced 5 s and applied to the skeleton
		// directly, then 10 s of frames let the rewards fly out.
		RewardDialog chest = onStage(map, RewardDialog.class);
		tap((Actor) chest.ui.boosterImage);
		SpineActor box = (SpineActor) chest.ui.boosterLockedButton;
		box.animationState.update(5f);
		box.animationState.apply(box.skeleton);
		run(10f);
		return chest;
	}

	static PassConditionFbDialog tapLevel(FBLevelScreen map, int level) {
		// Level badges are named "level" followed by the number.
		tap(map.contentGroup.findActor("level" + level));
		run(0.5f);
		return onStage(map, PassConditionFbDialog.class);
	}

	@Test
	public void theBadgesShowTheProgressAndTheAvatarStandsOnTheNextLevel() {
		// With passLevel 5, level 5 shows its stars. Level 6 is current, with one action on its
		// light and a tap listener. Level 7 has hidden stars and no listeners. The avatar stands
		// on level 6.
		FBLevelScreen map = openMap(5, 8, null);
		Group passed = map.contentGroup.findActor("level5");
		Group current = map.contentGroup.findActor("level6");
		Group locked = map.contentGroup.findActor("level7");
		assertTrue(passed.findActor("stars").isVisible());
		assertEquals(1, current.findActor("light").getActions().size);
		assertFalse(locked.findActor("stars").isVisible());
		assertTrue(current.getListeners().size > 0);
		assertEquals(0, locked.getListeners().size);
		assertStandsOn(map, current);
		assertTrue(map.rewardGroup1.isVisible());
	}

	@Test
	public void anEventLifeStartsTheLevelAndWithoutOneTheLivesPanelOpens() {
		// With one event life, confirm spends it and loads event level 1. With none, confirm opens
		// NoLivesDialog, the map stays current and lives stay at 0.
		FBLevelScreen map = openMap(0, 1, null);
		PassConditionFbDialog dialog = tapLevel(map, 1);
		assertEquals(1, dialog.getLevel());
		tap(dialog.getWidgets().confirmButton);
		run(0.5f);
		assertEquals(0, PlayerDataStore.getInstance().getFbLives());
		assertTrue(game.getCurrScreen() instanceof GameLoadingScreen);
		GameScreen level = waitFor(GameScreen.class);
		assertTrue(level.getView().levelBoard.levelData.isFb());
		assertEquals(1, level.getLevel());

		map = openMap(0, 0, null);
		dialog = tapLevel(map, 1);
		tap(dialog.getWidgets().confirmButton);
		run(0.5f);
		assertNotNull(onStage(map, NoLivesDialog.class));
		assertSame(map, game.getCurrScreen());
		assertEquals(0, PlayerDataStore.getInstance().getFbLives());
	}

	@Test
	public void theEventLevelDialogStartsItsGuideAndPlayGoesThroughIt() {
		// The other tests leave the dialog before its guide shows.
		GuideManager.getInstance().setCurrentGuideKey(null);
		// Setting the guide back to index 0 lets passcondition_1 show its mask again. Pressing
		// play removes the mask, records passcondition_1 as done and starts loading.
		GuideManager.getInstance().getGuideMap().get("passcondition_1").setIndex(0);
		FBLevelScreen map = openMap(0, 1, null);
		PassConditionFbDialog dialog = tapLevel(map, 1);
		run(1f);
		assertTrue(GuideManager.getInstance().maskLayer.hasParent());
		tap(dialog.getWidgets().confirmButton);
		run(0.5f);
		assertFalse(GuideManager.getInstance().maskLayer.hasParent());
		assertTrue(PlayerDataStore.getInstance().getBoolean("passcondition_1", false));
		assertTrue(game.getCurrScreen() instanceof GameLoadingScreen);
	}

	@Test
	public void aWatchedAdStartsTheLevelWithMoreMovesAndARefusedOneStartsNothing() {
		// A one-element array lets the anonymous ad service read a flag the test flips later. The
		// fake is always ready and answers showRewarded at once with that flag as the result.
		boolean[] watched = { false };
		k_2.adService = new AdService() {
			public boolean isRewardedReady() {
				return true;
			}

			public void showRewarded(LorroLixCallback callback) {
				LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
				data.result = watched[0];
				data.msg = watched[0] ? "vstring/msg_oper_succeed" : "vstring/msg_oper_failed";
				callback.callback(data);
			}

			public void showBanner(boolean show) {
			}

			public void showInterstitial() {
			}
		};
		FBLevelScreen map = openMap(0, 2, null);
		PassConditionFbDialog dialog = tapLevel(map, 1);
		assertTrue(dialog.getWidgets().getButtonGroup().isVisible());
		// The refused ad shows a toast and leaves the map and both lives unchanged. The watched ad
		// still spends one life (2 to 1) and starts the level with four moves above its move
		// limit.
		tap(dialog.getWidgets().closeButton);
		assertNotNull(onStage(map, Toast.class));
		assertSame(map, game.getCurrScreen());
		assertEquals(2, PlayerDataStore.getInstance().getFbLives());

		watched[0] = true;
		tap(dialog.getWidgets().closeButton);
		assertEquals(1, PlayerDataStore.getInstance().getFbLives());
		GameScreen level = waitFor(GameScreen.class);
		int limit = new LevelDataReaderAgent().getFBLevelData(1).getPassCondition().getMoveLimit();
		assertEquals(limit + 4, level.getView().levelBoard.progressInfo.moves);
	}

	@Test
	public void aWonEventLevelBringsTheMapBackOneLevelOnWithAnEventLife() {
		// Starts event level 1 directly with 7 lives. Winning it sets progress to 1 and raises
		// lives to 8, puts the avatar on level 2 and opens level 2's dialog.
		PreferencesHelper.putInt(settings, "fbLives", 7, true);
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("levelData", new LevelDataReaderAgent().getFBLevelData(1));
		game.goScreen(GameScreen.class, context, GameLoadingScreen.class, context);
		waitFor(GameScreen.class).getView().levelFlow.onLevelSucceeded();
		FBLevelScreen map = waitFor(FBLevelScreen.class);
		run(1f);
		assertEquals(1, PreferencesHelper.getInt(settings, "passLevel_FB_003"));
		assertEquals(8, PlayerDataStore.getInstance().getFbLives());
		assertStandsOn(map, map.contentGroup.findActor("level2"));
		assertEquals(2, onStage(map, PassConditionFbDialog.class).getLevel());
	}

	@Test
	public void afterAWonEventLevelTheAvatarStartsOnThatLevelAndWalksToTheNext() {
		PreferencesHelper.putInt(settings, "passLevel_FB_003", 5, false);
		PreferencesHelper.putInt(settings, "fbLives", 8, true);
		game.goScreen(FBLevelScreen.class, afterLevel(5));
		// A wait without waitFor's extra 1.5 s, so the first check sees the avatar still on level
		// 5. After 2.5 s it has walked to level 6.
		long end = System.currentTimeMillis() + 30000;
		while (!(game.getCurrScreen() instanceof FBLevelScreen) && System.currentTimeMillis() < end) {
			run(0.05f);
		}
		FBLevelScreen map = (FBLevelScreen) game.getCurrScreen();
		assertStandsOn(map, map.contentGroup.findActor("level5"));
		run(2.5f);
		assertStandsOn(map, map.contentGroup.findActor("level6"));
	}

	@Test
	public void theChestAtLevel20GivesTier1ThenTheAvatarWalksOnTo21() {
		PlayerDataStore store = PlayerDataStore.getInstance();
		// After level 20, the avatar stands at the first chest, whose group is hidden. Opening it,
		// from cleared settings, gives 88 coins and one removeOne booster. Tapping unlimitedImage
		// then lets the avatar walk on to level 21.
		FBLevelScreen map = openMap(20, 8, afterLevel(20));
		run(1.5f);
		assertStandsOn(map, map.rewardGroup1);
		assertFalse(map.rewardGroup1.isVisible());
		RewardDialog chest = openChest(map);
		assertEquals(88, store.getCoins());
		assertEquals(1, PreferencesHelper.getInt(settings, BoosterType.removeOne.code));
		tap((Actor) chest.ui.unlimitedImage);
		run(2f);
		assertStandsOn(map, map.contentGroup.findActor("level21"));
	}

	@Test
	public void theChestAtLevel100EndsTheEventOnTheLevelMap() {
		// The chest after level 100 spawns five reward actors. After the tap, the level map is the
		// screen shown or being loaded.
		FBLevelScreen map = openMap(100, 8, afterLevel(100));
		run(1.5f);
		RewardDialog chest = openChest(map);
		assertEquals(5, chest.getSpawnedActors().size());
		tap((Actor) chest.ui.unlimitedImage);
		run(1f);
		assertTrue(target() instanceof LevelScreen);
	}

	@Test
	public void backGoesToTheLevelMap() {
		FBLevelScreen map = openMap(3, 8, null);
		// target() is used because the level map may still be loading when the check runs.
		tap(map.getUi().closeButton);
		assertTrue(target() instanceof LevelScreen);
	}
}
