/*
 * Drives the build-room screens through one VGame shared by every test. start replaces
 * Gdx.graphics with a 720x1280 mock and builds the game once. Before each test, freshPlayer
 * empties the player settings and the saved room progress. Tests then open a room with open, tap
 * actors and advance time with run in 0.05 s frames. Room progress is stored as a string under the
 * room's name in BuildRoomManager's preferences. The tests' strings list finished steps before a
 * bar, and after it the step being built with its end time in milliseconds. Several managers are
 * static singletons, so tests that swap them (StoryManager.instance, roomConfigs) reset or remove
 * what they changed, and stop puts the original graphics back.
 */
package cn.lorrolix.screens;

import static app.dialog.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.build.BuildConfirmDialog;
import app.build.BuildItemButton;
import app.build.BuildItemData;
import app.build.LevelState2;
import app.build.RoomConfig;
import app.build.BuildRoomManager;
import app.build.RoomBuildView;
import app.common.PreferencesHelper;
import app.data.BuildRecord;
import app.dialog.BuyDialog;
import app.dialog.LifePanel;
import app.dialog.RoomSelectDialog;
import app.dialog.RewardDialog;
import app.common.ResourceManager;
import app.game.GuideManager;
import app.game.StoryManager;
import app.game.PlayerDataStore;
import app.ui.items.GameAssets;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import dialog.LevelPassDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The build rooms as the game runs them: the room screens (BuildScreen) with their room view
 * (RoomBuildView) over BuildRoomManager, on the shipped assets, tapped where the player taps.
 */
public class BuildRoomTest {
	/**
	 * Shared by all tests in the class; graphics holds the real Gdx.graphics so stop can restore
	 * it after the mock.
	 */
	static VGame game;
	static Graphics graphics;

	@BeforeClass
	public static void start() {
		GameAssets.start("p8rooms");
		graphics = Gdx.graphics;
		// A 720x1280 window drawing frames of 0.05 s, which the spine animations read.
		Gdx.graphics = new MockGraphics() {
			@Override
			public float getDeltaTime() {
				return 0.05f;
			}

			@Override
			public int getWidth() {
				return 720;
			}

			@Override
			public int getHeight() {
				return 1280;
			}
		};
		// The game starts on BuildLoadingScreen; tests switch screens with open or show.
		game = GameAssets.game(BuildLoadingScreen.class);
	}

	@AfterClass
	public static void stop() {
		// Clears every saved room and drops the manager singleton, so a later test class starts
		// with a fresh BuildRoomManager.
		BuildRoomManager.getInstance().preferences.clear();
		BuildRoomManager.instance = null;
		Gdx.graphics = graphics;
		GameAssets.stop();
	}

	/** Opens a room's screen as the map does, and lets it run for the given seconds. */
	static BuildScreen open(Class<? extends BuildScreen> room, float seconds) {
		return (BuildScreen) show(room, seconds);
	}

	/**
	 * The screen's resource group is loaded to the end before switching: update returns true once
	 * loading is done, and the empty loop spins until then. The previous screen is hidden before
	 * the new one is set.
	 */
	static VScreen show(Class<? extends VScreen> room, float seconds) {
		ResourceManager.loadGroup(room.getName());
		while (!ResourceManager.update()) {
		}
		game.hidePrevScreen();
		game.setScreen(room);
		run(seconds);
		return game.getCurrScreen();
	}

	static void run(float seconds) {
		// Steps match the mock's 0.05 s delta, so a duration becomes whole render calls; for
		// example, 3 s is about 60 renders, and float accumulation can add one more.
		for (float t = 0; t < seconds; t += 0.05f) {
			game.render();
		}
	}

	/**
	 * Fires a synthetic event straight at the actor with stage coordinates, bypassing the stage's
	 * hit test. Every touchDragged therefore reaches the same actor wherever the pointer is.
	 */
	static void touch(Actor target, InputEvent.Type type, Vector2 at) {
		InputEvent event = new InputEvent();
		event.setType(type);
		event.setStage(target.getStage());
		event.setStageX(at.x);
		event.setStageY(at.y);
		target.fire(event);
	}

	/** The first actor of the given type on the stage, or null. */
	static <T> T find(Group group, Class<T> type) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) {
				return type.cast(actor);
			}
			T found = actor instanceof Group ? find((Group) actor, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * The screens read stars, coins, lives and passLevel from these settings, as the tests'
	 * getStars and getCoins checks show.
	 */
	static void put(String key, int value) {
		PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, key, value, true);
	}

	static void saved(String room, String steps) {
		PreferencesHelper.putString(BuildRoomManager.getInstance().preferences, room, steps, true);
	}

	/**
	 * A room with nothing saved reads as the empty string, which the cancelled-offer check relies
	 * on.
	 */
	static String saved(String room) {
		return PreferencesHelper.getString(BuildRoomManager.getInstance().preferences, room, "");
	}

	@Before
	public void freshPlayer() {
		// Nothing carries over between tests on the shared game: settings and room progress start
		// empty each time.
		PlayerDataStore.getInstance().settings.clear();
		BuildRoomManager.getInstance().preferences.clear();
	}

	/** A player who has seen the rooms' story and guide. */
	static void seenTheRooms() {
		// Marks the story and guide as seen, so neither takes over the room when it opens, unlike
		// in the first-visit test.
		PlayerDataStore.getInstance().putBoolean("story_room_first_time", true);
		PlayerDataStore.getInstance().putBoolean("guide_room_first_time", true);
	}

	@Test
	public void firstVisitPlacesTheRolesThenTheStoryThenTheGuide() {
		// Clearing the story singleton lets the story run again as on a first visit.
		StoryManager.instance = null;
		RoomBuildView view = open(RoomAScreen.class, 0.5f).buildRoomGroup;
		// The first visit stores default positions for both roles before any drag.
		assertEquals(new Vector2(150, 260), BuildRoomManager.loadPosition("roleA1"));
		assertEquals(new Vector2(660, 280), BuildRoomManager.loadPosition("roleA2"));
		assertNotNull(StoryManager.getInstance().overlayGroup.getStage());
		assertNull(GuideManager.getInstance().getCurrentGuideKey());
		// Room input stays off while the story runs. Three taps on the overlay step through it,
		// and 3 s later the rooms guide is current and input is back on.
		assertFalse(view.inputEnabled);
		for (int step = 0; step < 3; step++) {
			tap(StoryManager.getInstance().overlayGroup.getChild(0));
			run(0.5f);
		}
		run(3);
		assertEquals("guide_room_first_time", GuideManager.getInstance().getCurrentGuideKey());
		assertTrue(view.inputEnabled);
	}

	@Test
	public void confirmingTheOfferedStepSpendsItsStarsAndStartsItsTimer() {
		seenTheRooms();
		put("stars", 3);
		RoomBuildView view = open(RoomAScreen.class, 3).buildRoomGroup;
		// buildNew_1 is step 1's offer. Closing the confirm dialog spends no star and saves
		// nothing, and the offer stays visible. Confirming takes one star, 3 to 2.
		Actor offer = view.findActor("buildNew_1");
		tap(offer);
		run(0.5f);
		tap(find(view.getStage().getRoot(), BuildConfirmDialog.class).findActor("close"));
		run(1.5f);
		assertEquals(3, PlayerDataStore.getInstance().getStars());
		assertEquals("", saved("roomA"));
		assertTrue(offer.isVisible());

		tap(offer);
		run(0.5f);
		tap(find(view.getStage().getRoot(), BuildConfirmDialog.class).findActor("confirm"));
		run(3);
		assertEquals(2, PlayerDataStore.getInstance().getStars());
		// For "|1:0:end", splitting on | and : gives "", "1", "0", end: no finished steps, step 1
		// in progress, and an end time about one minute ahead, with 5 s slack for the test's own
		// run time.
		String[] step = saved("roomA").split("[|:]");
		assertEquals("1", step[1]);
		assertEquals("0", step[2]);
		assertEquals(System.currentTimeMillis() + 60000, Long.parseLong(step[3]), 5000);
		assertNotNull(view.findActor("buildState_1"));
		// While a step is being built, no offer button remains in the view.
		assertNull(find(view, BuildItemButton.class));
	}

	@Test
	public void aStepFinishesEarlyForCoinsOrForFreeOnceItsTimeIsUp() {
		seenTheRooms();
		put("coins", 30);
		// Step 1 is in progress with a minute left. With 30 coins, tapping its timer opens the buy
		// dialog and takes nothing. With 80 coins, finishing early costs 50 (80 to 30) and removes
		// the junk actor.
		saved("roomA", "|1:0:" + (System.currentTimeMillis() + 60000));
		RoomBuildView view = open(RoomAScreen.class, 3).buildRoomGroup;
		tap(view.findActor("buildState_1"));
		run(1);
		assertNotNull(find(view.getStage().getRoot(), BuyDialog.class));
		assertEquals(30, PlayerDataStore.getInstance().getCoins());

		put("coins", 80);
		view = open(RoomAScreen.class, 3).buildRoomGroup;
		tap(view.findActor("buildState_1"));
		run(6);
		assertEquals(30, PlayerDataStore.getInstance().getCoins());
		assertNull(view.findActor("roomA_junk"));
		// Removed for good; the next step is offered.
		view = open(RoomAScreen.class, 3).buildRoomGroup;
		assertNull(view.findActor("roomA_junk"));
		assertNotNull(view.findActor("buildNew_2"));

		// The sofa goes just above the carpet (its "after"), under the lamp built before it.
		saved("roomA", "1:0,2:0,5:0|3:0:" + (System.currentTimeMillis() - 1000));
		// Step 3's end time passed a second ago, so it finishes without cost and coins stay at 30.
		// Afterwards, each finished entry gains a third field and nothing follows the bar.
		view = open(RoomAScreen.class, 3).buildRoomGroup;
		tap(view.findActor("buildState_3"));
		run(6);
		assertEquals(30, PlayerDataStore.getInstance().getCoins());
		assertTrue(saved("roomA"), saved("roomA").matches("1:0:0,2:0:0,5:0:0,3:0:\\d+\\|"));
		view = open(RoomAScreen.class, 3).buildRoomGroup;
		Group content = view.findActor("contentGroup");
		// index + 1 checks that 3 sits directly above 2 in contentGroup's draw order; 5, built
		// earlier, must still be above 3.
		assertEquals(content.getChildren().indexOf(view.findActor("2"), true) + 1, content.getChildren().indexOf(view.findActor("3"), true));
		assertTrue(content.getChildren().indexOf(view.findActor("5"), true) > content.getChildren().indexOf(view.findActor("3"), true));
	}

	@Test
	public void theLastStepCompletesTheRoomThenItsRewardLeadsToTheNextRoom() {
		seenTheRooms();
		// Five of six steps finished shows 83% (5/6 = 0.833). Finishing step 6 shows 100%, the
		// icon and the reward dialog.
		saved("roomA", "1:0,2:0,3:0,4:0,5:0|6:0:" + (System.currentTimeMillis() - 1000));
		BuildScreen screen = open(RoomAScreen.class, 3);
		assertEquals("83%", screen.ui.titleLabel.getText().toString());
		tap(screen.buildRoomGroup.findActor("buildState_6"));
		run(6);
		assertEquals("100%", screen.ui.titleLabel.getText().toString());
		assertTrue(screen.ui.iconImage.isVisible());
		RewardDialog reward = find(screen.getStage().getRoot(), RewardDialog.class);
		// Coins are read just before the chest opens, so the check needs only an increase, not a
		// fixed amount.
		int coins = PlayerDataStore.getInstance().getCoins();
		tap(reward.findActor("open"));
		run(8);
		assertTrue(PlayerDataStore.getInstance().getCoins() > coins);
		tap(reward.findActor("ok"));
		run(3);
		assertSame(RoomBScreen.class, game.getCurrScreen().getClass());
	}

	@Test
	public void aDraggedRoleStandsThereNextTime() {
		seenTheRooms();
		RoomBuildView view = open(RoomAScreen.class, 3).buildRoomGroup;
		Actor role = view.findActor("roleA1");
		Vector2 from = new Vector2(role.getX(), role.getY());
		// The drag starts at the role's centre in stage coordinates. Offsets are scaled by the
		// view's scale, so ten moves of (10, -5) shift the role by (100, -50) in the view's own
		// units.
		Vector2 at = role.localToStageCoordinates(new Vector2(role.getWidth() / 2, role.getHeight() / 2));
		touch(role, InputEvent.Type.touchDown, at);
		for (int i = 1; i <= 10; i++) {
			touch(role, InputEvent.Type.touchDragged, at.cpy().add(i * 10 * view.getScaleX(), -i * 5 * view.getScaleY()));
		}
		touch(role, InputEvent.Type.touchUp, at.cpy().add(100 * view.getScaleX(), -50 * view.getScaleY()));
		run(1);
		// add changes from in place, so from is now the dragged position. The check after
		// reopening therefore expects the role to be restored there, not at its start.
		assertTrue(from.add(100, -50).epsilonEquals(BuildRoomManager.loadPosition("roleA1"), 0.01f));
		role = open(RoomAScreen.class, 3).buildRoomGroup.findActor("roleA1");
		assertTrue(from.epsilonEquals(role.getX(), role.getY(), 0.01f));
	}

	@Test
	public void theRoomPickerOpensTheChosenRoom() {
		seenTheRooms();
		BuildScreen screen = open(RoomAScreen.class, 3);
		tap(screen.ui.infoButton);
		run(1);
		RoomSelectDialog picker = find(screen.getStage().getRoot(), RoomSelectDialog.class);
		// The picker's fourth entry, index 3, opens RoomDScreen.
		tap(picker.rooms.get(3));
		run(3);
		assertSame(RoomDScreen.class, game.getCurrScreen().getClass());
	}

	@Test
	public void playShowsTheNextLevelAndSpendsALifeUnlessUnlimited() {
		seenTheRooms();
		// With passLevel 4, the play button shows level 5. With no lives, play opens LifePanel
		// instead of a level. With 3 lives, play spends one and loads the level. With an
		// unlimited-life expiry a minute ahead, lives stay at 2.
		put("passLevel", 4);
		put("lives", 0);
		BuildScreen screen = open(RoomAScreen.class, 3);
		assertEquals("5", screen.ui.buyRef.label.getText().toString());
		tap(screen.ui.buyRef);
		run(1);
		LevelPassDialog dialog = find(screen.getStage().getRoot(), LevelPassDialog.class);
		assertEquals(5, dialog.getLevel());
		tap(dialog.playButton);
		run(1);
		assertNotNull(find(screen.getStage().getRoot(), LifePanel.class));

		put("lives", 3);
		screen = open(RoomAScreen.class, 3);
		tap(screen.ui.buyRef);
		run(1);
		tap(find(screen.getStage().getRoot(), LevelPassDialog.class).playButton);
		run(1);
		assertEquals(2, PlayerDataStore.getInstance().getLives());
		assertSame(GameLoadingScreen.class, game.getCurrScreen().getClass());

		PreferencesHelper.putLong(PlayerDataStore.getInstance().settings, "unlimitedLifeExpireTime", System.currentTimeMillis() + 60000, true);
		screen = open(RoomAScreen.class, 3);
		tap(screen.ui.buyRef);
		run(1);
		tap(find(screen.getStage().getRoot(), LevelPassDialog.class).playButton);
		run(1);
		assertEquals(2, PlayerDataStore.getInstance().getLives());
		assertSame(GameLoadingScreen.class, game.getCurrScreen().getClass());
	}

	@Test
	public void theMapsRoomButtonOpensTheRoomThePlayerBuildsIn() {
		seenTheRooms();
		// currRoomName in the saved game state decides which room the map's room button opens.
		BuildRecord state = PlayerDataStore.getInstance().loadGameState();
		state.currRoomName = "roomD";
		PlayerDataStore.getInstance().saveGameState(state);
		VScreen map = show(LevelScreen.class, 2);
		tap(map.getStage().getRoot().findActor("room"));
		run(3);
		assertSame(RoomDScreen.class, game.getCurrScreen().getClass());
	}

	@Test
	public void theFirstStepNeitherBuiltNorReachedThroughAnUpgradeIsOffered() {
		// Builds a four-step room in memory in which only step 1 has an upgradeId, pointing to 3.
		// With step 1 built, step 2 is offered. With 1 and 2 built, step 3 is passed over as step
		// 1's upgrade, so step 4 is the only offer. The room is removed from the shared manager
		// before the assertions, so a failure cannot leave it behind.
		BuildRoomManager manager = BuildRoomManager.getInstance();
		RoomConfig room = new RoomConfig();
		room.name = "roomT";
		for (int id = 1; id <= 4; id++) {
			BuildItemData step = new BuildItemData();
			step.id = id;
			step.upgradeId = id == 1 ? 3 : 0;
			step.room = room;
			room.steps.add(step);
		}
		manager.roomConfigs.add(room);
		saved("roomT", "1:0|");
		assertEquals(2, manager.buildProgress("roomT").boosters.get(0).id);
		saved("roomT", "1:0,2:0|");
		LevelState2 state = manager.buildProgress("roomT");
		manager.roomConfigs.remove(room);
		assertEquals(4, state.boosters.get(0).id);
		assertEquals(1, state.boosters.size());
		assertEquals(50, state.stars);
	}
}
