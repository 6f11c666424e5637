/*
 * Tests that reward items taken from the chest change the player's saved coins, booster counts,
 * unlimited-life expiry and booster shard bar. Each case builds an item from a Reward, runs it
 * through collect() and compares the values in the PlayerDataStore singleton before and after.
 * Most checks compare against a value read just before, so earlier saved data does not matter;
 * only the shard bar is set to a known value first. GameAssets is started once for the class and
 * stopped after all of its tests.
 */
package app.ui.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.PreferencesHelper;
import app.game.PlayerDataStore;
import cn.lorrolix.match3.core.enums.BoosterType;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import reward.Reward;
import reward2.BoosterRewardItem;
import reward2.ProgressBoosterAItem;
import reward2.RewardProgressItem;

/**
 * The reward chest's items (reward2) apply what flew into them to the player's data; shards fill
 * a bar of 30 and a full bar gives one booster.
 */
public class RewardItemsTest {

	@BeforeClass
	public static void start() {
		GameAssets.start("h6rewards");
	}

	@AfterClass
	public static void clear() {
		GameAssets.stop();
	}

	/**
	 * Drives one item in a fixed order: give it a parent Group, call start(), feed each amount,
	 * then collect it to the origin with an empty callback. The asserts that follow collect()
	 * expect the player data to be updated by the time collectTo returns.
	 */
	private static void collect(RewardProgressItem item, int... amounts) {
		new Group().addActor(item);
		item.start();
		for (int amount : amounts) {
			item.addAmount(amount);
		}
		item.collectTo(new Vector2(), () -> { });
	}

	@Test
	public void coinsBoostersAndUnlimitedLivesReachThePlayer() {
		PlayerDataStore store = PlayerDataStore.getInstance();
		int coins = store.getCoins();
		// The two amounts, 60 and 40, add up to the reward's 100, so the coin total must rise by
		// exactly 100.
		collect(new BoosterRewardItem(new Reward(RewardType.coin, 100), 1), 60, 40);
		assertEquals(coins + 100, store.getCoins());

		// A boosterA reward is counted in the preferences under the removeOne booster's code, so
		// that key is read before and after.
		int boosters = PreferencesHelper.getInt(store.settings, BoosterType.removeOne.code);
		collect(new BoosterRewardItem(new Reward(RewardType.boosterA, 2), 0), 2);
		assertEquals(boosters + 2, PreferencesHelper.getInt(store.settings, BoosterType.removeOne.code));

		// Taken before collecting, so the expiry must lie between this time plus 30 minutes (30 *
		// 60000 = 1,800,000 ms) and the time after collecting plus 30 minutes.
		long before = System.currentTimeMillis();
		collect(new BoosterRewardItem(new Reward(RewardType.unlimitedLife30Min, 1), 2), 1);
		long expiry = store.getUnlimitedLifeExpireTime();
		assertTrue(expiry >= before + 30 * 60000L && expiry <= System.currentTimeMillis() + 30 * 60000L);
	}

	@Test
	public void shardsFillTheBarAndAFullBarGivesOneBooster() {
		PlayerDataStore store = PlayerDataStore.getInstance();
		// Empties the bar first, so the next check can expect exactly the 10 shards collected.
		PreferencesHelper.putInt(store.settings, "progressBoosterA", 0, true);
		collect(new ProgressBoosterAItem(new Reward(RewardType.progressBoosterA, 10), 0), 10);
		// 10 of 30 does not fill the bar, so the count is stored as it is.
		assertEquals(10, PreferencesHelper.getInt(store.settings, "progressBoosterA"));

		int boosters = PreferencesHelper.getInt(store.settings, BoosterType.removeOne.code);
		// 25 stored plus the 5 collected makes 30, a full bar: the bar must return to 0 and
		// exactly one removeOne booster must be added.
		PreferencesHelper.putInt(store.settings, "progressBoosterA", 25, true);
		collect(new ProgressBoosterAItem(new Reward(RewardType.progressBoosterA, 5), 0), 5);
		assertEquals(0, PreferencesHelper.getInt(store.settings, "progressBoosterA"));
		assertEquals(boosters + 1, PreferencesHelper.getInt(store.settings, BoosterType.removeOne.code));
	}
}
