/*
 * Checks the event-life counter against lives and times written straight into the player settings,
 * under the headless setup of GameAssets with its own prefix. Each test writes the settings first,
 * then drives a counter with act(0), refresh or onActivate and reads back the stored count and the
 * labels; the settings are shared by both tests and cleared only when the class ends.
 */
package app.ui.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.PreferencesHelper;
import app.common.ResourceManager;
import app.dialog.NoLivesDialog;
import app.game.PlayerDataStore;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.lang.reflect.Proxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The event map's own lives: the event-life counter (FbLifeItem) gives one back every 15 minutes up
 * to eight, and a tap opens the event-lives panel (NoLivesDialog), whose video gives an event life.
 */
public class EventLivesTest {

	@BeforeClass
	public static void start() {
		GameAssets.start("h6bfblives");
		ResourceManager.loadGroup("cn.lorrolix.screens.FBLevelScreen");
		// Blocks until the queued group has loaded, so the counter and the panel find their
		// images.
		LorroLix.resourceLoader.assets.finishLoading();
	}

	@AfterClass
	public static void clear() {
		GameAssets.stop();
	}

	@Test
	public void anEventLifeComesBackEveryFifteenMinutesUpToEight() {
		Preferences settings = PlayerDataStore.getInstance().settings;
		PreferencesHelper.putBoolean(settings, "initFBLives", true, false);
		PreferencesHelper.putInt(settings, "fbLives", 3, false);
		// Forty minutes back is two whole periods, so 3 becomes 5; the ten minutes left over give
		// nothing yet.
		PreferencesHelper.putLong(settings, "lastLostFBLifeTime", System.currentTimeMillis() - 40 * 60000L, true);
		FbLifeItem item = new FbLifeItem(true);
		item.act(0);
		assertEquals(5, PlayerDataStore.getInstance().getFbLives());
		assertEquals("5", item.numLabel.getText().toString());

		// Five hours is twenty periods, more than the three still missing, so the count stops at
		// eight.
		PreferencesHelper.putLong(settings, "lastLostFBLifeTime", System.currentTimeMillis() - 5 * 3600000L, true);
		item.refresh();
		item.act(0);
		assertEquals(8, PlayerDataStore.getInstance().getFbLives());
		assertTrue(item.fullLabel.isVisible());
	}

	@Test
	public void theCounterOpensTheEventLivesPanelWhoseVideoGivesAnEventLife() {
		Preferences settings = PlayerDataStore.getInstance().settings;
		PreferencesHelper.putInt(settings, "lives", 6, false);
		PreferencesHelper.putInt(settings, "fbLives", 2, false);
		// The loss time is now, so no life comes back during the test and the panel shows the
		// stored 2.
		PreferencesHelper.putLong(settings, "lastLostFBLifeTime", System.currentTimeMillis(), true);
		// A batch whose every call returns null lets the stage exist without drawing.
		Stage stage = new Stage(new ScreenViewport(),
				(Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] { Batch.class }, (p, m, a) -> null));
		FbLifeItem item = new FbLifeItem(true);
		stage.addActor(item);
		item.onActivate();

		// The panel is expected as the last child added to the stage root.
		NoLivesDialog panel = (NoLivesDialog) stage.getRoot().getChildren().peek();
		assertEquals("2", panel.livesLabel.getText().toString());
		assertTrue(panel.adButton.isVisible());

		LorroLixCallback.CallbackData watched = new LorroLixCallback.CallbackData();
		watched.result = true;
		panel.new AdLifeCallback().callback(watched);
		assertEquals(3, PlayerDataStore.getInstance().getFbLives());
		assertEquals(6, PlayerDataStore.getInstance().getLives());
	}
}
