/*
 * Opens the shop from the top bar's coin counter, and the booster shop as it appears for a booster
 * that has run out, on a stage with a Play.Game installed as the running game. With no billing
 * service a tapped buy changes nothing. Each purchase test instead hands the paid answer from
 * Play.answer straight to the row's callback, waits for the render thread with drain, and lets the
 * stage run so rewards can fly. store is assigned when the shop opens, or at the start of the
 * tests that do not open it.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.common.PreferencesHelper;
import app.game.PlayerDataStore;
import app.ui.items.CoinItem;
import app.ui.items.GameAssets;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.enums.BoosterType;

import com.badlogic.gdx.scenes.scene2d.Stage;

import kotlin.jvm.internal.k_2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import reward.RewardUtils;

/**
 * The shop as the top bar's coin counter opens it, and the booster shop as the game opens it for a
 * booster that has run out. Purchases go to the billing service: with none (desktop) nothing is
 * bought; the tests give the store's paid answer to the row's own callback.
 */
public class ShopTest {
	private static Play.Ads ads = new Play.Ads();
	private Stage stage = Play.stage();
	/**
	 * The Play.Game constructor puts this game into GameHolder, so each test instance replaces the
	 * previous one.
	 */
	private Play.Game game = new Play.Game(stage);
	private PlayerDataStore store;

	@BeforeClass
	public static void start() {
		GameAssets.start("p6shop");
		k_2.adService = ads;
	}

	@AfterClass
	public static void giveBack() {
		k_2.adService = null;
		GameHolder.set(null);
		GameAssets.stop();
	}

	/**
	 * The coin counter is added to the stage and tapped, and the first BuyDialog found anywhere
	 * under the root is taken as the shop.
	 */
	private BuyDialog openShop() {
		store = PlayerDataStore.getInstance();
		CoinItem coins = new CoinItem(true);
		stage.addActor(coins);
		Play.tap(coins);
		return Play.find(stage.getRoot(), BuyDialog.class);
	}

	@Test
	public void coinBundleFliesItsCoinsOncePaid() throws Exception {
		BuyDialog shop = openShop();
		BuyDialog.CoinLine line = Play.find(shop.contentTable, BuyDialog.CoinLine.class);
		int coins = store.getCoins();
		Play.tap(line.ui.buyButton);
		Play.run(stage, 3);
		// Three seconds after tapping buy without billing, the coins are unchanged.
		assertEquals(coins, store.getCoins());

		// The inner callback is created on the line and also given the line. Its paid answer
		// credits line.count coins once the render thread has run and five seconds have passed.
		line.new CoinPurchaseCallback(line).callback(Play.answer(true));
		Play.drain();
		Play.run(stage, 5);
		assertEquals(coins + line.count, store.getCoins());
		// The shop's own counter must show the new total.
		assertEquals("" + store.getCoins(), shop.bodyView.numLabel.getText().toString());
	}

	@Test
	public void paidBeginnerPackOpensTheChestAndIsRecorded() throws Exception {
		BuyDialog shop = openShop();
		BuyDialog.PackLine pack = Play.find(shop.contentTable, BuyDialog.BeginnerPackLine.class);
		Play.tap(pack.packUi.okButton);
		// No chest appears before the payment answer.
		assertNull(Play.find(stage.getRoot(), RewardDialog.class));

		new PurchaseCallback2(pack).callback(Play.answer(true));
		Play.drain();
		RewardDialog chest = Play.find(stage.getRoot(), RewardDialog.class);
		// The chest queues as many rewards as the default set.
		assertEquals(RewardUtils.createDefaultRewards().size(), chest.getRewardQueue().size());
		assertEquals(1, (int) store.loadGameState().user.getBeginnerPack());
		// After the pack is recorded, refreshing the shop drops the beginner pack row.
		shop.refreshItems();
		assertNull(Play.find(shop.contentTable, BuyDialog.BeginnerPackLine.class));
	}

	@Test
	public void beginnerPackPanelBuysNothingWithoutBillingAndStillCloses() {
		store = PlayerDataStore.getInstance();
		int coins = store.getCoins();
		BeginnerPackDialog panel = new BeginnerPackDialog();
		panel.show(stage, 1);
		Play.run(stage, 1);
		Play.tap(panel.widgets.listeners);
		assertEquals(coins, store.getCoins());
		Play.tap(panel.closeButton);
		assertFalse(panel.hasParent());
	}

	@Test
	public void paidAdRemovalTurnsTheBannerOffAndLeavesTheShop() throws Exception {
		BuyDialog shop = openShop();
		BuyDialog.RemoveAdLine line = Play.find(shop.contentTable, BuyDialog.RemoveAdLine.class);
		new RemoveAdCallback(line).callback(Play.answer(true));
		Play.drain();
		// The ad service saw showBanner(false).
		assertFalse(ads.banner);
		assertTrue(k_2.r0());
		Play.run(stage, 2);
		assertNull(Play.find(shop.contentTable, BuyDialog.RemoveAdLine.class));

		Play.tap(Play.find(shop.contentTable, BuyDialog.VipLine.class).ui.vipButton);
		assertNotNull(Play.find(stage.getRoot(), SuperSameColumnTask.class));
		// removeAd is reset to 0 so later tests start with ads enabled.
		PreferencesHelper.putInt(store.settings, "removeAd", 0, true);
	}

	@Test
	public void boosterPackCostsCoinsAndAShortfallOpensTheShop() {
		store = PlayerDataStore.getInstance();
		PreferencesHelper.putInt(store.settings, "coins", 1000, true);
		int bombs = PreferencesHelper.getInt(store.settings, BoosterType.bomb.code);
		BuyBoosterDialog dialog = new BuyBoosterDialog(BoosterType.bomb);
		dialog.show(stage, 1);
		BuyBoosterDialog.BoosterOffer one = Play.find(dialog, BuyBoosterDialog.BoosterOffer.class);
		Play.tap(one.lineUi.level);
		Play.run(stage, 2);
		// With 1000 coins, one bomb costs its price, so the expected total is 1000 minus
		// BoosterType.bomb.price.
		assertEquals(1000 - BoosterType.bomb.price, store.getCoins());
		assertEquals(bombs + 1, PreferencesHelper.getInt(store.settings, BoosterType.bomb.code));
		assertTrue(dialog.purchased);
		assertFalse(dialog.hasParent());

		// At zero coins the same tap opens the shop inside the dialog, and the bomb count stays
		// where the first purchase left it.
		PreferencesHelper.putInt(store.settings, "coins", 0, true);
		dialog = new BuyBoosterDialog(BoosterType.bomb);
		dialog.show(stage, 1);
		Play.tap(Play.find(dialog, BuyBoosterDialog.BoosterOffer.class).lineUi.level);
		assertNotNull(Play.find(dialog, BuyDialog.class));
		assertEquals(bombs + 1, PreferencesHelper.getInt(store.settings, BoosterType.bomb.code));
	}
}
