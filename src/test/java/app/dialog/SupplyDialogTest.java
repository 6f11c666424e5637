/*
 * Opens the out-of-moves dialog on level 3's board, with the GameScreen resources fully loaded and
 * Play.Ads as the ad service. open() shows a new dialog and sets its completion callbacks to
 * append +5, +10 or +3 to done. Each test then checks which offers were paid for through that
 * string. showAdd10Free decides the one-time free offer: 99 and level + 1 hide it, and 0 lets it
 * show.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.common.PreferencesHelper;
import app.common.ResourceManager;
import app.game.GuideManager;
import app.game.PlayerDataStore;
import app.match3.GameContext;
import app.match3.LevelBoard;
import app.ui.items.GameAssets;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.scenes.scene2d.Stage;

import kotlin.jvm.internal.k_2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The out-of-moves dialog (SupplyDialog) on a level's board, as the game opens it when the moves
 * run out: moves for coins, for a video (three a level) and, once, ten free ones with their guide.
 */
public class SupplyDialogTest {
	private static Play.Ads ads = new Play.Ads();
	private Stage stage = Play.stage();
	private GameContext game;
	private PlayerDataStore store;
	/**
	 * A new array per test, since JUnit builds a new instance for each test. It collects the tags
	 * in the order the offers complete.
	 */
	private final String[] done = { "" };

	@BeforeClass
	public static void start() {
		GameAssets.start("p6supply");
		ResourceManager.loadGroup("cn.lorrolix.screens.GameScreen");
		// Spins until update reports the group fully loaded, so the boards and dialogs find their
		// assets.
		while (!ResourceManager.update()) {
		}
		k_2.adService = ads;
	}

	@AfterClass
	public static void giveBack() {
		k_2.adService = null;
		GameHolder.set(null);
		GameAssets.stop();
	}

	@Before
	public void level() {
		store = PlayerDataStore.getInstance();
		// Each test gets a fresh board for level 3, so the video count per level starts at zero.
		game = new GameContext(new LevelBoard(new LevelDataReaderAgent().getLevelData(3)), stage, new Play.Game(stage));
	}

	private SupplyDialog open() {
		SupplyDialog dialog = new SupplyDialog(game);
		dialog.show(stage, 1);
		// The callbacks are set after show, so they only have to be in place by the time a
		// purchase completes.
		dialog.onBuy400Complete = () -> done[0] += "+5";
		dialog.onBuy700Complete = () -> done[0] += "+10";
		dialog.onFinished = () -> done[0] += "+3";
		return dialog;
	}

	@Test
	public void movesForCoins() {
		PreferencesHelper.putInt(store.settings, "showAdd10Free", 99, false);
		PreferencesHelper.putInt(store.settings, "coins", 1200, true);
		Play.tap(open().getUi().iconImage);
		Play.run(stage, 1.5f);
		// 1200 − 400 = 800 after the five-move offer. Then 800 − 700 = 100 after the ten-move one.
		// 100 is short of 400, so the third tap opens the shop and the coins stay at 100.
		assertEquals(800, store.getCoins());
		Play.tap(open().getUi().coverImage);
		Play.run(stage, 1.5f);
		assertEquals(100, store.getCoins());
		assertEquals("+5+10", done[0]);
		// Short of coins: the shop opens over the dialog.
		SupplyDialog dialog = open();
		Play.tap(dialog.getUi().iconImage);
		assertNotNull(Play.find(dialog, BuyDialog.class));
		assertEquals(100, store.getCoins());
	}

	@Test
	public void aVideoGivesMovesThreeTimesALevel() throws Exception {
		PreferencesHelper.putInt(store.settings, "showAdd10Free", 99, true);
		// Four attempts in all: the fourth gets no moves, and ads.videos shows it did not even
		// play a video.
		for (int i = 0; i < 4; i++) {
			SupplyDialog dialog = open();
			dialog.act(0);
			Play.tap(dialog.getUi().markImage);
			Play.drain();
			Play.run(stage, 1);
		}
		assertEquals(3, game.levelBoard.progressInfo.watchedAdCount);
		assertEquals(3, ads.videos);
		assertEquals("+3+3+3", done[0]);
	}

	@Test
	public void tenFreeMovesComeOnceWithTheirGuide() {
		PreferencesHelper.putInt(store.settings, "showAdd10Free", 0, true);
		SupplyDialog dialog = open();
		Play.run(stage, 1);
		// The guide frames the free button; a tap there takes the moves and ends the guide.
		Play.tap(dialog.getUi().confirmButton);
		Play.run(stage, 1);
		assertEquals("+10", done[0]);
		assertFalse(GuideManager.getInstance().maskLayer.hasParent());
		// Taking the free moves stores the level's number. Setting it to level + 1 then keeps the
		// free button hidden.
		assertEquals(game.levelBoard.level, PreferencesHelper.getInt(store.settings, "showAdd10Free"));
		PreferencesHelper.putInt(store.settings, "showAdd10Free", game.levelBoard.level + 1, true);
		assertFalse(open().getUi().confirmButton.isVisible());
	}
}
