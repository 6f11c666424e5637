/*
 * Reads level files through LevelDataReader and LevelDataReaderAgent under the headless backend.
 * startGdx creates the application once, installs a GL proxy that answers 0, false, 0f or null by
 * return type, and maps relative internal paths to "assets/" plus the path. stopGdx restores both
 * the original Files and GL. One fixture level is checked layer by layer and property by property.
 * Fixtures 2 to 5 each lack one part and must fail. Every shipped normal and event level is then
 * loaded and checked against the pass condition table.
 */
package cn.lorrolix.match3.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.lorrolix.match3.core.entity.CameraTarget;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassTarget;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Level files through the readers, under the headless backend. GL is a stand-in that answers 0
 * (the tileset images are loaded as textures); internal files are read from assets/.
 */
public class LevelReaderTest {
	/**
	 * Absolute, with a trailing slash, so fixture paths built from it pass through the Files proxy
	 * unchanged instead of being sent under assets/.
	 */
	private static final String FIXTURES = new File("src/test/resources/levels").getAbsolutePath() + "/";
	private static Files files;
	private static GL20 gl;

	@BeforeClass
	public static void startGdx() {
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		files = Gdx.files;
		// Saved with the original Files so stopGdx can restore both.
		gl = Gdx.gl20;
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
				});
		// "map/level_x.tmx" becomes the backend's internal("assets/map/level_x.tmx"); absolute
		// paths and other Files methods are forwarded unchanged.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, method, args) -> method.getName().equals("internal") && !new File((String) args[0]).isAbsolute()
						? files.internal("assets/" + args[0]) : method.invoke(files, args));
	}

	@AfterClass
	public static void stopGdx() {
		Gdx.files = files;
		Gdx.gl = Gdx.gl20 = gl;
	}

	@Test
	public void everyLayerAndPropertyReachesTheModel() {
		LevelDataDefinition def = new LevelDataReader(FIXTURES).getLevelData(1);
		assertEquals(1, def.getLevel());
		assertEquals(4, def.getSizeX());
		assertEquals(4, def.getSizeY());

		// layer, x, y (row 0 at the bottom), value
		String[][] cells = { { "elements", "1", "0", "Z19" }, { "elements", "3", "3", "Z17" },
				{ "elements", "2", "2", "@" }, { "magics", "0", "0", "a1" }, { "locks", "1", "1", "g1" },
				{ "frozens", "3", "1", "b3" }, { "hardFrozens", "0", "1", "e1" }, { "tiles", "1", "2", "h1" },
				{ "tiles2", "0", "2", "h2" }, { "tiles3", "0", "2", "h3" }, { "maps", "2", "3", "i1" },
				{ "numbers", "0", "3", "0002" }, { "coverings", "3", "0", "g5" }, { "conveyors", "3", "2", "RIGHT" },
				{ "conveyorStarts", "2", "2", "0003" }, { "conveyorEnds", "3", "2", "0003" },
				{ "fences", "2", "2", "T2" }, { "startPoints", "0", "3", "START" }, { "endPoints", "3", "0", "END" },
				{ "drops", "1", "1", "UP" }, { "jamDrops", "2", "1", "LEFT" }, { "dropStarts", "0", "3", "0004" },
				{ "dropEnds", "0", "0", "0004" }, { "hidePortals", "0", "0", "0004" }, { "roads1", "3", "3", "DOWN" },
				{ "roads12", "3", "2", "DOWN" }, { "pointSeeds1", "0", "3", "Z8" }, { "pointSeeds3", "1", "3", "g4" } };
		// For each row the layer must exist and hold the given value at that x, y; the layer name
		// is the failure message.
		for (String[] c : cells) {
			assertTrue(c[0], def.hasLayer(c[0]));
			assertEquals(c[0], c[3], def.getLayerValue(Integer.parseInt(c[1]), Integer.parseInt(c[2]), c[0]));
		}
		// The magics layer has a value at 0, 0 but none at 3, 3, which must read as null.
		assertNull(def.getLayerValue(3, 3, "magics"));
		// The sequence list keeps the file's order, B then C then A, not alphabetical order.
		assertEquals(Arrays.asList("B", "C", "A"), def.getSeqsList());

		assertArrayEquals(new int[] { 100, 200, 300 }, def.getStarScores());
		assertEquals(Integer.valueOf(30), def.getElementChance().get("A"));
		assertEquals(Integer.valueOf(70), def.getElementChance().get("B"));
		assertEquals(17, def.getPassCondition().getMoveLimit());
		assertEquals(PassConditionType.findHiddenObjects, def.getPassCondition().getPassConditionType());
		List<String> targets = new ArrayList<String>();
		// Each target is formatted as "index type:count" so the whole list can be compared in one
		// assert.
		for (PassTarget t : def.getPassCondition().getTargets()) {
			targets.add(t.index + " " + t.type + ":" + t.count);
		}
		// "all" counts the board: distinct numbers, tile layers, locks, ice, barriers, golds
		assertEquals(Arrays.asList("1 map:2", "2 tile:4", "3 lock:1", "4 frozen:2", "5 Z1:1", "6 gold:1", "7 A:5"),
				targets);
		assertEquals("A", def.getPartners().get(0).code);
		assertEquals(Integer.valueOf(3), def.getPartners().get(1).count);
		assertTrue(def.hasPartner("G"));
		assertFalse(def.hasPartner("B"));
		// Matches the "a4:3,0" entry in the original text checked at the end.
		assertArrayEquals(new Integer[] { 3, 0 }, (Integer[]) def.getMagicSpawnData().get("a4"));

		List<Direction> directions = new ArrayList<Direction>();
		for (CameraTarget t : def.getCameraTargets()) {
			directions.add(t.direction);
		}
		// Nine camera targets, each direction once in the file's order; the ninth has no
		// direction.
		assertEquals(Arrays.asList(Direction.top, Direction.bottom, Direction.right, Direction.left, Direction.rightTop,
				Direction.rightBottom, Direction.leftTop, Direction.leftBottom, null), directions);
		// The sixth target (index 5, rightBottom) has x 2.
		assertEquals(2, def.getCameraTargets().get(5).x);

		assertEquals(1, def.getGoalMinCount());
		assertEquals(2, def.getGoalMaxCount());
		assertEquals(3, def.getGoalSpawnRate());
		assertEquals(4, def.getHdBarrierMinCount());
		assertEquals(5, def.getHdBarrierMaxCount());
		assertEquals(6, def.getHdBarrierSpawnRate());
		// The original info keeps the partner and magic spawn texts as written, not parsed.
		assertEquals("A:10, G:3", def.getOriginalInfo().getPartners());
		assertEquals("a1:1,2;a4:3,0", def.getOriginalInfo().getMagicSpwanData());
	}

	@Test
	public void aLevelWithoutARequiredPartFails() {
		LevelDataReader reader = new LevelDataReader(FIXTURES);
		// Each fixture from 2 to 5 lacks the part named in its message, and reading it must throw
		// NullPointerException.
		assertThrows("no target", NullPointerException.class, () -> reader.getLevelData(2));
		assertThrows("no scores", NullPointerException.class, () -> reader.getLevelData(3));
		assertThrows("no chance", NullPointerException.class, () -> reader.getLevelData(4));
		assertThrows("no elements layer", NullPointerException.class, () -> reader.getLevelData(5));
	}

	/**
	 * Every shipped level, normal and event, loads through the agent, has a goal type and has
	 * something to collect for each target; the map buttons' table knows each normal level's goal.
	 */
	@Test
	public void shippedLevelsLoadThroughTheAgent() {
		LevelDataReaderAgent agent = new LevelDataReaderAgent();
		PassConditionTable table = new PassConditionTable();
		// The table is loaded once, before the loop, to give each normal level's expected goal.
		table.load();
		int normal = 0;
		int event = 0;
		// Counts up from level 1 and stops at the first number whose file is missing under
		// assets/map, so gaps end the scan; normal ends as the number of levels read.
		for (int n = 1; Gdx.files.internal("map/level_" + LevelDataReader2.num2Str(n) + ".tmx").exists(); n++, normal++) {
			LevelDataDefinition def = agent.getLevelData(n);
			assertFalse(def.isFb());
			// The level's own goal type must equal the table's entry for that level number.
			assertEquals("level " + n, def.getPassCondition().getPassConditionType(), table.conditions.get(n));
			checkGoal(def);
		}
		// The same scan over assets/mapFB, with levels read through getFBLevelData.
		for (int n = 1; Gdx.files.internal("mapFB/level_" + LevelDataReader2.num2Str(n) + ".tmx").exists(); n++, event++) {
			LevelDataDefinition def = agent.getFBLevelData(n);
			assertTrue(def.isFb());
			checkGoal(def);
		}
		// Both folders must have at least one level, so the loops cannot pass by reading nothing.
		assertTrue(normal > 0 && event > 0);
		// The table has exactly one entry for each normal level found.
		assertEquals(normal, table.conditions.size());
		// the event levels come from their own folder: event level 1 hides objects, level 1 collects golds
		assertEquals(PassConditionType.findHiddenObjects, agent.getFBLevelData(1).getPassCondition().getPassConditionType());
		assertEquals(PassConditionType.findGolds, agent.getLevelData(1).getPassCondition().getPassConditionType());
	}

	/**
	 * Fails with the level number (and the target type) if the goal type is missing or any target
	 * asks for zero or fewer.
	 */
	private static void checkGoal(LevelDataDefinition def) {
		assertTrue("level " + def.getLevel(), def.getPassCondition().getPassConditionType() != null);
		for (PassTarget t : def.getPassCondition().getTargets()) {
			assertTrue("level " + def.getLevel() + " " + t.type, t.count > 0);
		}
	}
}
