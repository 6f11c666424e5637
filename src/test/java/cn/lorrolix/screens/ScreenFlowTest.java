/*
 * Drives the game through whole screen changes in one shared headless session. start builds a
 * single PetFriendsGame subclass that records each setScreen target in shown and each goScreen map
 * in context, then renders frames until the menu shows. Each test moves the game with goScreen or
 * with taps, advances time with run or waitFor at a fixed 0.05 s per frame, then checks the
 * current screen class, the last context, stored player data or actor positions. The tests share
 * the game, shown and PlayerDataStore, so most of them begin by setting passLevel or by going to a
 * screen.
 */
package cn.lorrolix.screens;

import static app.dialog.Play.onStage;
import static app.dialog.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.common.GameConfig;
import app.common.PreferencesHelper;
import app.common.SoundManager;
import app.dialog.ConsentDialog;
import app.dialog.DailyChallengeDialog;
import app.dialog.LevelDialog;
import app.dialog.LanguageDialog;
import app.dialog.MoreGamesDialog;
import app.dialog.PassConditionFbDialog;
import app.dialog.QuitGameDialog;
import app.dialog.SettingDialog;
import app.game.PlayerDataStore;
import app.hud.LevelGateButton;
import app.match3.LevelBoard;
import app.screen.ScreenSize;
import app.ui.items.GameAssets;
import app.ui.widgets.SpineActor;
import cn.lorrolix.frame.VLoadingScreen;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.MatchEntry;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.lorrolix.common.LorroLix;
import com.neongame.petfriends.DesktopLauncher;
import com.neongame.petfriends.PetFriendsGame;

import dialog.LevelPassDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game class started under the headless backend on the shipped assets, and the screen flows
 * between the menu, the level map, a level and the success screen, tapped where the player taps.
 */
public class ScreenFlowTest {
	/**
	 * The one game for every test, created once in start; the tests move it only through render,
	 * goScreen and taps.
	 */
	static PetFriendsGame game;
	/**
	 * The backend's Graphics, kept so stop can put it back after the mock has replaced it.
	 */
	static Graphics graphics;
	/** The screens shown, in order, and the context of the last screen change. */
	static final List<Class> shown = new ArrayList<Class>();
	/**
	 * Map of the latest goScreen, overwritten on each call, so a test reads it right after the
	 * change it caused.
	 */
	static Map<String, Object> context;
	/**
	 * Whether a ConsentDialog was on the menu when start first reached it; it has to be kept
	 * because start accepts consent straight after.
	 */
	static boolean consentAsked;

	@BeforeClass
	public static void start() {
		// GameAssets.start and the graphics swap both come before game.create, so the game starts
		// on them.
		GameAssets.start("p9flows");
		graphics = Gdx.graphics;
		// A fixed delta of 0.05 s makes each render advance time by the same step that run and
		// waitFor count, so run(1.5f) is about 30 frames.
		Gdx.graphics = new MockGraphics() {
			@Override
			public float getDeltaTime() {
				return 0.05f;
			}
		};
		// Both setScreen forms record the screen before the normal switch, and goScreen keeps its
		// map; the prefix is set after super.beforeStart, so it wins over anything that call set.
		game = new PetFriendsGame(new DesktopLauncher()) {
			@Override
			public void beforeStart() {
				super.beforeStart();
				ScreenSize.prefix = "p9flows";
			}

			@Override
			public void setScreen(VScreen screen) {
				shown.add(screen.getClass());
				super.setScreen(screen);
			}

			@Override
			public void setScreen(VScreen screen, boolean prevScreenDown) {
				shown.add(screen.getClass());
				super.setScreen(screen, prevScreenDown);
			}

			@Override
			public void goScreen(Class screen, Map<String, Object> map, Class<? extends VLoadingScreen> loading, Map<String, Object> loadingMap) {
				context = map;
				super.goScreen(screen, map, loading, loadingMap);
			}
		};
		// The start-up screen changes run through the overrides above, so shown begins with the
		// start-up screens.
		game.create();
		// No notch (the mock screen has no size to work the insets out from).
		ScreenSize.safeLeft = ScreenSize.safeRight = ScreenSize.safeTop = ScreenSize.safeBottom = 0;
		// The consent dialog is looked for before anything answers it; acceptConsent is then
		// stored so no later flow meets it again.
		consentAsked = onStage(waitFor(MenuScreen.class), ConsentDialog.class) != null;
		PlayerDataStore.getInstance().putBoolean("acceptConsent", true);
		// The VIP offer of a new start is shown once; these flows start later.
		game.putData("newStart", false);
	}

	@AfterClass
	public static void stop() {
		// Restores the Graphics replaced in start.
		Gdx.graphics = graphics;
		GameAssets.stop();
	}

	/** Frames of 0.05 s until the screen shows, then 1.5 s more (dialog chains, fades). */
	static <T extends VScreen> T waitFor(Class<T> type) {
		// Waits at most 400 frames, 20 s of game time; if the screen never comes, the loop still
		// ends, the 1.5 s still runs and type.cast throws ClassCastException for another screen,
		// or gives null when there is none.
		for (int i = 0; i < 400 && !type.isInstance(game.getCurrScreen()); i++) {
			game.render();
		}
		run(1.5f);
		return type.cast(game.getCurrScreen());
	}

	static void run(float seconds) {
		// Float steps of 0.05 pick up rounding, so the frame count is about seconds / 0.05, e.g.
		// roughly 10 frames for 0.5 s, possibly one more.
		for (float t = 0; t < seconds; t += 0.05f) {
			game.render();
		}
	}

	/** The player's avatar is on the level (give or take its 12 bob). */
	static void assertStandsOn(LevelScreen map, int level) {
		// The level button's origin is turned into contentGroup coordinates before it is compared
		// with headGroup's own x and y.
		Vector2 at = map.contentGroup.findActor("level" + level).localToAscendantCoordinates(map.contentGroup, new Vector2());
		assertEquals(at.x, map.headGroup.getX(), 0.5f);
		// 12.5 is the 12 of the bob plus the same 0.5 that x is allowed.
		assertEquals(at.y, map.headGroup.getY(), 12.5f);
	}

	static LevelScreen openMap(int passLevel) {
		// passLevel is written before goScreen, so the map that opens is built on it.
		PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "passLevel", passLevel, true);
		game.goScreen(LevelScreen.class);
		return waitFor(LevelScreen.class);
	}

	@Test
	public void theStartShowsLogoThenLoadingThenTheMenuAskingANewPlayerForConsent() {
		// Entries 0 to 2 were recorded by create in start, before any test changed screen; shown
		// only grows, so the order of tests does not move them.
		assertEquals(LogoScreen.class, shown.get(0));
		assertEquals(LoadingScreen.class, shown.get(1));
		assertEquals(MenuScreen.class, shown.get(2));
		assertTrue(consentAsked);
	}

	@Test
	public void playOnTheMenuOpensTheMap() {
		game.goScreen(MenuScreen.class);
		MenuScreen menu = waitFor(MenuScreen.class);
		tap(menu.ui.playButton);
		assertSame(LevelScreen.class, waitFor(LevelScreen.class).getClass());
	}

	@Test
	public void aLevelOnTheMapPlaysThroughTheGameLoadingScreen() {
		// With passLevel 2 the avatar stands on level 3; tapping that level opens its
		// LevelPassDialog, whose play button leads through GameLoadingScreen to GameScreen.
		LevelScreen map = openMap(2);
		assertStandsOn(map, 3);
		tap(map.contentGroup.findActor("level3"));
		run(0.5f);
		tap(onStage(map, LevelPassDialog.class).playButton);
		run(0.5f);
		// Checked after only 0.5 s, before waitFor, while the loading screen is the current one.
		assertTrue(game.getCurrScreen() instanceof GameLoadingScreen);
		// The levelData handed to goScreen is level 3, the one tapped.
		assertEquals(3, ((LevelDataDefinition) context.get("levelData")).getLevel());
		assertEquals(3, waitFor(GameScreen.class).getLevel());
	}

	@Test
	public void aWonLevelShowsTheSuccessScreenThenTheMapAtThatLevel() {
		// Level 5 is entered directly, with the same map as screen and loading context and without
		// the map; with passLevel 4 the win moves passLevel to 5.
		PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "passLevel", 4, true);
		Map<String, Object> level = new HashMap<String, Object>();
		level.put("levelData", new LevelDataReaderAgent().getLevelData(5));
		game.goScreen(GameScreen.class, level, GameLoadingScreen.class, level);
		// The win is signalled by calling onLevelSucceeded, without playing the board.
		waitFor(GameScreen.class).getView().levelFlow.onLevelSucceeded();
		SuccessScreen success = waitFor(SuccessScreen.class);
		run(5f);
		tap(onStage(success, LevelDialog.class).findActor("ok"));
		LevelScreen map = waitFor(LevelScreen.class);
		// The map is told to position at 5, the won level, while the avatar stands on 6, the next
		// one.
		assertEquals(5, context.get(LevelScreen.key_positionLevel));
		assertEquals(5, PlayerDataStore.getInstance().getPassLevel());
		assertStandsOn(map, 6);
	}

	@Test
	public void backOnTheMapGoesToTheMenu() {
		// back is called on the map screen itself rather than through a tapped button.
		openMap(0).back();
		waitFor(MenuScreen.class);
		assertSame(MenuScreen.class, game.getCurrScreen().getClass());
	}

	@Test
	public void moreGamesOnTheMapOpensAGamesPageAndItsCloseBringsTheButtonsBackOnce() {
		LevelScreen map = openMap(3);
		// The right button group's x is kept, so the test can check that it is back in the same
		// place after the dialog closes.
		Actor buttons = map.getStage().getRoot().findActor("rightGroup");
		float x = buttons.getX();
		List<String> opened = new ArrayList<String>();
		Net net = Gdx.net;
		// The link only goes into opened, openURI returning true from List.add; finally restores
		// the real Net even if a tap fails.
		Gdx.net = new HeadlessNet(new HeadlessApplicationConfiguration()) {
			@Override
			public boolean openURI(String uri) {
				return opened.add(uri);
			}
		};
		try {
			tap(map.getStage().getRoot().findActor("moreGames"));
			run(1f);
			MoreGamesDialog dialog = onStage(map, MoreGamesDialog.class);
			// The trw entry must open exactly one link, the url_triplewings property; after the
			// close, the buttons must be back at x within 0.5.
			tap(dialog.findActor("trw"));
			tap(dialog.closeButton);
			run(1.5f);
		} finally {
			Gdx.net = net;
		}
		assertEquals(Arrays.asList(GameConfig.getInstance().getProperty("url_triplewings")), opened);
		assertNull(onStage(map, MoreGamesDialog.class));
		assertEquals(x, buttons.getX(), 0.5f);
	}

	@Test
	public void backOnTheMenuAsksToQuitAndQuitEndsTheGame() {
		game.goScreen(MenuScreen.class);
		MenuScreen menu = waitFor(MenuScreen.class);
		menu.back();
		run(1f);
		Application app = Gdx.app;
		boolean[] exited = { false };
		// The proxy turns exit into setting the flag, whose assignment gives true as the Boolean
		// result, and passes every other call on to the real Application.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[] { Application.class },
				(p, m, a) -> m.getName().equals("exit") ? exited[0] = true : m.invoke(app, a));
		try {
			// The quit dialog came up during the 1 s run after back; confirm is tapped while
			// Gdx.app is the proxy, so the exit is caught.
			tap(onStage(menu, QuitGameDialog.class).findActor("confirm"));
		} finally {
			Gdx.app = app;
		}
		assertTrue(exited[0]);
	}

	@Test
	public void settingsOnTheMapSaveTheMusicOffAndAnotherLanguageReloadsToTheMenu() {
		// The stored language starts as fr, so picking the first item, en, is a change and the
		// game reloads.
		PreferencesHelper.putString(PlayerDataStore.getInstance().settings, "language", "fr", true);
		LevelScreen map = openMap(3);
		tap(map.getStage().getRoot().findActor("setting"));
		run(1f);
		SettingDialog settings = onStage(map, SettingDialog.class);
		// Tapping musicOn turns music off, both in SoundManager and in its stored preferences;
		// musicOff turns it back on.
		tap(settings.findActor("musicOn"));
		assertFalse(SoundManager.musicOn);
		assertFalse(PreferencesHelper.getBoolean(SoundManager.preferences, "musicOn", true));
		tap(settings.findActor("musicOff"));
		assertTrue(SoundManager.musicOn);
		tap(settings.findActor("language"));
		run(1f);
		LanguageDialog languages = onStage(map, LanguageDialog.class);
		assertFalse(languages.languageItems.get(0).selected);
		// from marks where this test's screen changes start in the shared shown list, so the check
		// sees only the reload caused by the language tap.
		int from = shown.size();
		tap(languages.languageItems.get(0));
		// The new language is stored at the tap itself, before any frame runs.
		assertEquals("en", PlayerDataStore.getInstance().loadGameState().language);
		waitFor(MenuScreen.class);
		assertTrue(shown.subList(from, shown.size()).contains(LoadingLocaleScreen.class));
		assertSame(MenuScreen.class, game.getCurrScreen().getClass());
	}

	@Test
	public void aLockedMapButtonTellsItsLevelAndAnUnlockedOneOpensItsDialog() {
		LevelScreen map = openMap(0);
		// At passLevel 0 the daily challenge is locked: a tap shows a bubble toast whose label
		// must read the unlock message for level 10, and opens no dialog.
		LevelGateButton challenge = map.getStage().getRoot().findActor("dailyChallenge");
		tap(challenge);
		Label bubble = ((Group) map.getStage().getRoot().findActor("__BUBBLE_TOAST")).findActor("textLabel");
		assertEquals(LorroLix.localization.getString("vstring/msg_unlock_level", 10), bubble.getText().toString());
		assertNull(onStage(map, DailyChallengeDialog.class));

		// At passLevel 9 it is unlocked: the remind badge shows and a tap opens
		// DailyChallengeDialog within 1 s.
		map = openMap(9);
		challenge = map.getStage().getRoot().findActor("dailyChallenge");
		assertTrue(challenge.remindBadge.isVisible());
		tap(challenge);
		run(1f);
		assertTrue(onStage(map, DailyChallengeDialog.class) != null);
	}

	@Test
	public void theMapsEventButtonOpensTheEventMap() {
		LevelScreen map = openMap(0);
		tap(map.getStage().getRoot().findActor("event"));
		assertSame(FBLevelScreen.class, waitFor(FBLevelScreen.class).getClass());
	}

	@Test
	public void aNormalLevelAfterAnEventLevelDrawsItsSkeletonsFromLoadedImages() {
		// Wins event level 1 through onLevelSucceeded, closes the event map back to the normal map
		// and then starts normal level 2, all at passLevel 1.
		tap(openMap(1).getStage().getRoot().findActor("event"));
		FBLevelScreen events = waitFor(FBLevelScreen.class);
		tap(events.contentGroup.findActor("level1"));
		run(0.5f);
		tap(onStage(events, PassConditionFbDialog.class).getWidgets().confirmButton);
		waitFor(GameScreen.class).getView().levelFlow.onLevelSucceeded();
		tap(waitFor(FBLevelScreen.class).getUi().closeButton);
		LevelScreen map = waitFor(LevelScreen.class);
		tap(map.contentGroup.findActor("level2"));
		run(0.5f);
		tap(onStage(map, LevelPassDialog.class).playButton);
		GameScreen level = waitFor(GameScreen.class);
		LevelBoard board = level.getView().levelBoard;
		// Takes the first possible move inside the visible bounds of the board and taps its two
		// cells to swap them, then runs 3 s of frames before the scan.
		MatchEntry move = board.inputHandler.findPossibleMoves(board.cells, board.visibleLeft, board.visibleRight, board.visibleBottom, board.visibleTop).get(0);
		tap(move.swap.getFirst());
		tap(move.swap.getSecond());
		run(3f);
		// the skeletons (the partners' roles among them) draw from atlases that are loaded, not
		// from the ones let go with the event level
		List<Actor> actors = new ArrayList<Actor>(Arrays.asList(level.getStage().getRoot()));
		int regions = 0;
		for (int i = 0; i < actors.size(); i++) {
			Actor actor = actors.get(i);
			if (actor instanceof Group) {
				actors.addAll(Arrays.asList(((Group) actor).getChildren().toArray()));
			} else if (actor instanceof SpineActor) {
				SpineActor spine = (SpineActor) actor;
				for (Slot slot : spine.skeleton.getSlots()) {
					if (slot.getAttachment() instanceof RegionAttachment) {
						// Each region attachment's texture must be one the asset manager still
						// holds; the skeleton's name labels any failure.
						assertTrue(spine.skeletonData.getName(), LorroLix.resourceLoader.assets.containsAsset(((RegionAttachment) slot.getAttachment()).getRegion().getTexture()));
						regions++;
					}
				}
			}
		}
		// At least one region must have been checked, so a stage with no skeletons cannot pass.
		assertTrue(regions > 0);
	}
}
