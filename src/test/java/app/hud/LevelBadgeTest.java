/*
 * Builds event-map level badges for a passed, a current and a locked level and checks which atlas
 * images and actions each one gets. The setup starts the game's assets, queues the event map
 * screen's resource group and blocks until it has loaded, so the badge's atlas regions exist
 * before any badge is built.
 */
package app.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.ResourceManager;
import app.ui.items.GameAssets;
import cn.lorrolix.match3.core.enums.LevelState;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lorrolix.common.LorroLix;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The event map's level badge, built from the shipped template once the event map's group of
 * assets/resources.xml is loaded (GameAssets: the game's start-up assets under the headless backend).
 */
public class LevelBadgeTest {

	@BeforeClass
	public static void loadEventMapGroup() {
		GameAssets.start("h11badge");
		ResourceManager.loadGroup("cn.lorrolix.screens.FBLevelScreen");
		// Blocks until every queued asset is loaded; without this the badge's regions would not
		// yet be in the asset manager.
		LorroLix.resourceLoader.assets.finishLoading();
	}

	@AfterClass
	public static void giveBack() {
		GameAssets.stop();
	}

	/**
	 * Returns the atlas region name an Image shows; it throws ClassCastException if the actor is
	 * not an Image drawing an atlas region.
	 */
	private static String drawable(Actor image) {
		return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion()).name;
	}

	@Test
	public void passedCurrentAndLockedLevelsLookApart() {
		// The level number 5 gives the name "level5" and the label "5", and 2 stars select
		// map/levelStar2.
		LevelBadge passed = new LevelBadge(5, 2, LevelState.hasPass);
		assertEquals("level5", passed.getName());
		assertEquals("5", passed.<Label>findActor("levelLabel").getText().toString());
		assertEquals("map/levelStar2", drawable(passed.findActor("stars")));
		// A passed level gets no action on its light, unlike the current one below.
		assertTrue(passed.findActor("light").getActions().isEmpty());

		// The next level to play: no stars, and its ring pulses.
		LevelBadge current = new LevelBadge(6, 0, LevelState.current);
		assertEquals("map/fbStateCurrent", drawable(current.findActor("states")));
		assertFalse(current.findActor("stars").isVisible());
		assertEquals(1, current.findActor("light").getActions().size);

		LevelBadge locked = new LevelBadge(7, 0, LevelState.lock);
		assertEquals("map/fbStateLock", drawable(locked.findActor("states")));
		assertFalse(locked.findActor("stars").isVisible());
		assertTrue(locked.findActor("light").getActions().isEmpty());
	}
}
