/*
 * Checks the top bar's life counter against lives and times written into the player settings,
 * under the headless setup of GameAssets with its own prefix; each test writes first, then builds
 * a counter, and refresh followed by act(0) makes it take rewritten values.
 */
package app.ui.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.PreferencesHelper;
import app.game.PlayerDataStore;

import com.badlogic.gdx.Preferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The lives of the top bar's life counter (LifeItem): one comes back every 15 minutes up to eight,
 * and unlimited lives end at their expiry time.
 */
public class LivesTest {

	@BeforeClass
	public static void start() {
		GameAssets.start("h6lives");
	}

	@AfterClass
	public static void clear() {
		GameAssets.stop();
	}

	@Test
	public void aLifeComesBackEveryFifteenMinutesUpToEight() {
		Preferences settings = PlayerDataStore.getInstance().settings;
		PreferencesHelper.putBoolean(settings, "initLives", true, false);
		PreferencesHelper.putInt(settings, "lives", 3, false);
		// 40 minutes since a life was lost: two whole periods.
		PreferencesHelper.putLong(settings, "lastLostLifeTime", System.currentTimeMillis() - 40 * 60000L, true);
		LifeItem item = new LifeItem(true);
		item.act(0);
		assertEquals(5, PlayerDataStore.getInstance().getLives());
		assertEquals(5, item.count);

		// Seven lives and five hours back: twenty periods would overshoot, so only one life is
		// added and the count stops at eight.
		PreferencesHelper.putInt(settings, "lives", 7, false);
		PreferencesHelper.putLong(settings, "lastLostLifeTime", System.currentTimeMillis() - 5 * 3600000L, true);
		item.refresh();
		item.act(0);
		assertEquals(8, PlayerDataStore.getInstance().getLives());
		assertTrue(item.fullLabel.isVisible());
	}

	@Test
	public void unlimitedLivesEndAtTheirExpiry() {
		Preferences settings = PlayerDataStore.getInstance().settings;
		PreferencesHelper.putInt(settings, "lives", 2, false);
		PreferencesHelper.putLong(settings, "lastLostLifeTime", System.currentTimeMillis(), false);
		// Expiry a minute ahead: the counter shows the unlimited sign in place of the number.
		PreferencesHelper.putLong(settings, "unlimitedLifeExpireTime", System.currentTimeMillis() + 60000L, true);
		LifeItem item = new LifeItem(true);
		assertTrue(item.unlimitedActor.isVisible());
		assertTrue(!item.numLabel.isVisible());

		// Expiry just passed: after the update the stored expiry reads 0 and the number comes
		// back, still 2 since the last loss is now.
		PreferencesHelper.putLong(settings, "unlimitedLifeExpireTime", System.currentTimeMillis() - 1L, true);
		item.refresh();
		item.act(0);
		assertEquals(0L, PlayerDataStore.getInstance().getUnlimitedLifeExpireTime());
		assertTrue(item.numLabel.isVisible());
		assertEquals("2", item.numLabel.getText().toString());
	}
}
