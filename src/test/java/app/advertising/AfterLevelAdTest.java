/*
 * Checks k_2.c1 against a counting ad service. The first call shows one interstitial. After the
 * removeAd setting is stored as 1, a second call shows none.
 */
package app.advertising;

import static org.junit.Assert.assertEquals;

import app.common.PreferencesHelper;
import app.game.PlayerDataStore;
import app.screen.ScreenSize;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.lorrolix.common.LorroLixCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import kotlin.jvm.internal.k_2;

/**
 * The end of a level (k_2.c1) shows the ad service's full-screen ad, unless the player bought the
 * removal of ads.
 */
public class AfterLevelAdTest {

	@BeforeClass
	public static void startGdx() {
		// A headless application provides Gdx.app for the player store's preferences without
		// opening a window, and it is made only once.
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		ScreenSize.prefix = "h3bads";
		// With the instance cleared, the next getInstance makes a new store.
		PlayerDataStore.instance = null;
	}

	@AfterClass
	public static void clear() {
		// adService is static, so it is cleared for later tests, and the stored settings are wiped
		// with it.
		k_2.adService = null;
		Preferences settings = PlayerDataStore.getInstance().settings;
		settings.clear();
		settings.flush();
		PlayerDataStore.instance = null;
	}

	@Test
	public void aLevelsEndShowsTheAdUnlessAdsAreRemoved() {
		// An array lets the anonymous service count its calls.
		int[] shown = { 0 };
		k_2.adService = new AdService() {
			public boolean isRewardedReady() {
				return false;
			}

			public void showRewarded(LorroLixCallback callback) {
			}

			public void showBanner(boolean show) {
			}

			public void showInterstitial() {
				shown[0]++;
			}
		};
		k_2.c1();
		assertEquals(1, shown[0]);

		PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "removeAd", 1, true);
		k_2.c1();
		assertEquals(1, shown[0]);
	}
}
