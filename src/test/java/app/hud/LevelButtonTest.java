/*
 * Builds daily-challenge level buttons in each state and checks their images and the pulse on the
 * light actor. The second test moves one button between states while its pulse is running, to show
 * that the action does not stack and that leaving the current state puts the light back to its
 * rest values. Assets are started once for the class and released after.
 */
package app.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.items.GameAssets;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.utils.LevelDescUtil;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The daily-challenge map's level marker, built from the shipped "levelHead" template.
 */
public class LevelButtonTest {

	@BeforeClass
	public static void start() {
		GameAssets.start("h3blevelbutton");
	}

	@AfterClass
	public static void giveBack() {
		GameAssets.stop();
	}

	private static String drawable(Actor image) {
		return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion()).name;
	}

	@Test
	public void passedCurrentAndLockedLevelsLookApart() {
		// The first argument names the button ("level1") and the second is the label shown ("7").
		LevelButton passed = new LevelButton(1, 7, 4, LevelState.hasPass);
		assertEquals("level1", passed.getName());
		assertEquals("7", passed.<Label>findActor("levelLabel").getText().toString());
		// For a passed level, the states image follows the pass condition through LevelDescUtil.
		assertEquals(LevelDescUtil.getDrawableName(passed.passCondition), drawable(passed.findActor("states")));
		assertEquals("map/levelStar3", drawable(passed.findActor("stars")));

		LevelButton current = new LevelButton(2, 2, 0, LevelState.current);
		assertFalse(current.findActor("stars").isVisible());
		assertEquals(1, current.findActor("light").getActions().size);

		LevelButton locked = new LevelButton(3, 3, 0, LevelState.lock);
		// The pass condition is changed after construction, so updateState must be called again to
		// redraw; bringDown while locked shows map/stateLock4.
		locked.passCondition = PassConditionType.bringDown;
		locked.updateState(LevelState.lock);
		assertEquals("map/stateLock4", drawable(locked.findActor("states")));
		assertTrue(locked.findActor("light").getActions().isEmpty());
	}

	@Test
	public void aLevelNoLongerCurrentStopsPulsingAndLooksLikeANewOne() {
		LevelButton button = new LevelButton(2, 2, 0, LevelState.current);
		Actor light = button.findActor("light");
		// Half a second of acting leaves the pulse mid-way before the state changes.
		button.act(0.5f);
		button.updateState(LevelState.hasPass);
		button.updateState(LevelState.current);
		// Leaving and re-entering the current state leaves exactly one action, not two.
		assertEquals(1, light.getActions().size);
		button.act(0.5f);
		button.updateState(LevelState.lock);
		assertTrue(light.getActions().isEmpty());
		// Locking clears the actions and restores scale 1 and full alpha, even though the pulse
		// had advanced.
		assertEquals(1f, light.getScaleX(), 0f);
		assertEquals(1f, light.getColor().a, 0f);
	}
}
