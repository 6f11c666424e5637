package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.common.PreferencesHelper;
import app.game.CheckInManager;
import app.game.CountdownManager;
import app.game.LotteryRewards;
import app.game.PlayerDataStore;
import app.ui.items.GameAssets;
import app.ui.widgets.SpineActor;
import cn.lorrolix.frame.GameHolder;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.k_2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The map's daily dialogs as the map opens them: check-in, daily challenge, the ad-paid lottery
 * and lucky pack (the ads are watched to the end), and the saving jar.
 */
public class DailyDialogsTest {
	private static Play.Ads ads = new Play.Ads();
	private Stage stage = Play.stage();
	private Play.Game game = new Play.Game(stage);
	private PlayerDataStore store = PlayerDataStore.getInstance();
	private Preferences settings = store.settings;

	@BeforeClass
	public static void start() {
		GameAssets.start("h6daily");
		k_2.adService = ads;
	}

	@AfterClass
	public static void giveBack() {
		k_2.adService = null;
		GameHolder.set(null);
		GameAssets.stop();
	}

	private static String day(int daysAgo) {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
	}

	private static void click(Object actor) {
		((ClickListener) ((Actor) actor).getListeners().peek()).clicked(new InputEvent(), 0, 0);
	}

	/** Opens the chest that is on the stage and lets its rewards fly to the player. */
	private RewardDialog openChest() throws Exception {
		Play.run(stage, 1.5f);
		RewardDialog chest = Play.find(stage.getRoot(), RewardDialog.class);
		open(chest);
		return chest;
	}

	private void open(RewardDialog chest) throws Exception {
		click(chest.ui.boosterImage);
		Play.drain();
		SpineActor spine = (SpineActor) chest.ui.boosterLockedButton;
		spine.animationState.update(5f);
		spine.animationState.apply(spine.skeleton);
		Play.run(stage, 10);
	}

	@Test
	public void checkInGivesTheTierOfTheRunAgainForAnAdAndRecordsTodayOnce() throws Exception {
		// Three days back the run is broken: today is the first tier again.
		PreferencesHelper.putString(settings, "dailyCheckIn", day(3), true);
		int coins = store.getCoins();
		RewardPanel panel = new RewardPanel();
		panel.show(stage, 1);
		Play.tap(panel.views.rewardButton);
		RewardDialog chest = openChest();
		int tier = CheckInManager.getInstance().getRewardTier(0).rewards.get(0).count;
		assertEquals(coins + tier, store.getCoins());
		// A watched ad gives the tier once more.
		open(chest);
		assertEquals(coins + 2 * tier, store.getCoins());
		click(chest.ui.unlimitedImage);
		Play.run(stage, 1);
		assertEquals(day(0), PreferencesHelper.getString(settings, "dailyCheckIn", null));
		assertFalse(CheckInManager.getInstance().canCheckInToday());
		// Back on the panel there is nothing left to receive: its button closes it.
		Play.tap(panel.views.rewardButton);
		Play.run(stage, 1);
		assertFalse(panel.hasParent());
	}

	@Test
	public void challengeRewardsAfterTwoAndFiveLevelsAndOnceMoreDrawsNewLevels() throws Exception {
		PreferencesHelper.putString(settings, "dailyChallengeDate", day(0), false);
		PreferencesHelper.putString(settings, "dailyChallengeList", "1,2,3,4,5", false);
		PreferencesHelper.putInt(settings, "dailyChallengeTimes", 0, false);
		PreferencesHelper.putInt(settings, "dailyChallengeFinishedCount", 2, true);
		int coins = store.getCoins();
		// Back from the second level the avatar walks to the first chest.
		new DailyChallengeDialog(true).show(stage, 1);
		openChest();
		int small = CountdownManager.getInstance().smallPack.rewards.get(0).count;
		assertEquals(coins + small, store.getCoins());
		stage.clear();

		PreferencesHelper.putInt(settings, "dailyChallengeFinishedCount", 5, true);
		new DailyChallengeDialog(true).show(stage, 1);
		openChest();
		assertEquals(coins + small + CountdownManager.getInstance().largePack.rewards.get(0).count, store.getCoins());
		stage.clear();

		// All five done: once more costs 380 coins and draws five new levels.
		PreferencesHelper.putInt(settings, "coins", 1000, true);
		DailyChallengeDialog dialog = new DailyChallengeDialog(false);
		dialog.show(stage, 1);
		assertEquals(3, dialog.getState());
		click(dialog.ui.cancelButton);
		assertEquals(620, store.getCoins());
		assertEquals(1, PreferencesHelper.getInt(settings, "dailyChallengeTimes"));
		assertNotEquals("1,2,3,4,5", PreferencesHelper.getString(settings, "dailyChallengeList", null));
		assertEquals(0, dialog.getState());
		// Without the coins the shop opens over the challenge, which stays.
		PreferencesHelper.putInt(settings, "coins", 0, true);
		click(dialog.ui.cancelButton);
		Play.run(stage, 1);
		assertTrue(Play.find(dialog, BuyDialog.class).hasChildren());
		assertTrue(dialog.hasParent());
	}

	@Test
	public void lotteryCardAfterAnAdPaysTheDrawOfTheTable() throws Exception {
		PreferencesHelper.putInt(settings, "lotteryTimes", 6, true);
		int coins = store.getCoins();
		LotteryDialog dialog = new LotteryDialog();
		dialog.show(stage, 1);
		Play.run(stage, 1);
		click(dialog.ui.actorB);
		Play.drain();
		assertTrue(dialog.adUnlocked);
		click(dialog.getCells().get(4));
		Play.run(stage, 10);
		assertEquals(coins + LotteryRewards.getInstance().findReward(7).getReward(), store.getCoins());
		assertEquals(7, PreferencesHelper.getInt(settings, "lotteryTimes"));
	}

	@Test
	public void luckyPackDoublesWithEachAdAtMostFiveTimes() throws Exception {
		int coins = store.getCoins();
		LuckyPackDialog dialog = new LuckyPackDialog();
		dialog.show(stage, 1);
		for (int i = 0; i < 6; i++) {
			Play.run(stage, 0.1f);
			click(dialog.ui.closeButton);
			Play.drain();
		}
		assertEquals(320, dialog.rewardCoins);
		Play.run(stage, 2);
		click(dialog.ui.stateRef);
		openChest();
		assertEquals(coins + 320, store.getCoins());
	}

	@Test
	public void savingJarBoughtOpenMovesItsCoinsToTheCounter() throws Exception {
		PreferencesHelper.putInt(settings, "savingCoins", 6000, true);
		int coins = store.getCoins();
		SavingCoinPanel jar = new SavingCoinPanel();
		jar.show(stage, 1);
		// No billing service: nothing is bought and the jar stays closable.
		Play.tap(jar.views.buyButton);
		assertTrue(jar.closeable);
		jar.new PurchaseResult().callback(Play.answer(true));
		Play.drain();
		Play.tap(jar.views.collectButton);
		assertFalse(jar.closeable);
		Play.run(stage, 2);
		assertEquals(coins + 6000, store.getCoins());
		assertEquals(0, store.getSavingCoins());
		assertTrue(jar.closeable);
	}
}
