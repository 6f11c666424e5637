package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.common.ImageFactory;
import app.common.PreferencesHelper;
import app.common.ResourceManager;
import app.board.input.MagicEffectFactory;
import app.core.MatchHelper;
import app.magic.HelperMagic;
import app.magic.MultiHelperMagic;
import app.magic.SameMagic;
import app.board.hint.RoleHelperActor;
import app.game.PlayerDataStore;
import app.match3.BaseTile;
import app.match3.GameElement;
import app.match3.JamTileElement;
import app.match3.MagicEffect;
import app.match3.LevelBoard;
import app.screen.BaseScreen;
import app.ui.items.GameAssets;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.MatchEntry;
import cn.lorrolix.match3.core.entity.Partner;
import cn.lorrolix.match3.core.entity.PassTarget;
import cn.lorrolix.match3.core.enums.BoosterType;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.PhaseLoadingScreen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import elements.BarrierElement;
import elements.BringDownGoal;
import match3.logic.TileFiller;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Levels played on the board that GameScreen builds (LevelBoard, GameContext, GameContainer) under
 * the headless backend on the shipped assets: frames of 1/60 s, the runnables posted to the
 * application run between frames, and taps given to the pieces' own listeners.
 */
public class BoardPlayTest {
	static VGame game;
	static Graphics graphics;
	static Application app;
	static final List<Runnable> posted = new ArrayList<Runnable>();
	GameContainer container;
	LevelBoard board;

	@BeforeClass
	public static void start() {
		GameAssets.start("p5board");
		ResourceManager.loadGroup(GameScreen.class.getName());
		while (!ResourceManager.update()) {
		}
		graphics = Gdx.graphics;
		app = Gdx.app;
		Gdx.graphics = new MockGraphics() {
			@Override
			public float getDeltaTime() {
				return 1 / 60f;
			}
		};
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[] { Application.class },
				(proxy, method, args) -> method.getName().equals("postRunnable") ? (Object) posted.add((Runnable) args[0]) : method.invoke(app, args));
		game = GameAssets.game(PhaseLoadingScreen.class);
		MathUtils.random.setSeed(5);
	}

	@AfterClass
	public static void stop() {
		Gdx.graphics = graphics;
		Gdx.app = app;
		GameAssets.stop();
	}

	/**
	 * Level 1 laid out by rows, the top row first: a letter is a piece of that colour, '.' a random
	 * piece, '#' no cell, '$' a gold, '1' a barrier, '8' a goal to bring down, '9' a clear bomb. Its
	 * goal: a gold, then ten A pieces; each extra cell is "layer x,y=code".
	 */
	static LevelDataDefinition level(String[] rows, String... cells) {
		return level("gold:1", rows, cells);
	}

	/** The same with another first goal, "type:count". */
	static LevelDataDefinition level(String goal, String[] rows, String... cells) {
		LevelDataDefinition def = new LevelDataReaderAgent().getLevelData(1);
		def.setSizeX(rows[0].length());
		def.setSizeY(rows.length);
		Map<GridPoint2, Map<String, String>> data = new HashMap<GridPoint2, Map<String, String>>();
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < rows[0].length(); x++) {
				char c = rows[rows.length - 1 - y].charAt(x);
				String code = c == '.' ? "@" : c == '$' ? "Z19" : c == '1' ? "Z1" : c == '8' ? "Z8" : c == '9' ? "Z9" : String.valueOf(c);
				data.put(new GridPoint2(x, y), new HashMap<String, String>(Map.of("elements", code)));
			}
		}
		def.setDataMap(data);
		def.setLayerNames(new ArrayList<String>(List.of("elements")));
		for (String cell : cells) {
			String[] p = cell.split("[ ,=]");
			data.get(new GridPoint2(Integer.parseInt(p[1]), Integer.parseInt(p[2]))).put(p[0], p[3]);
			if (!def.hasLayer(p[0])) {
				def.getLayerNames().add(p[0]);
			}
		}
		List<PassTarget> targets = def.getPassCondition().getTargets();
		targets.clear();
		targets.add(new PassTarget(1, goal.split(":")[0], Integer.parseInt(goal.split(":")[1])));
		def.getPassCondition().setPassConditionType(PassConditionType.getType(targets.get(0).type));
		targets.add(new PassTarget(2, "A", 10));
		return def;
	}

	static String[] rows(String... rows) {
		return rows;
	}

	/** Starts the level as the level dialog does and plays until the board takes input. */
	void play(LevelDataDefinition def) {
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("levelData", def);
		game.setScreen(GameScreen.class, context);
		container = ((GameScreen) game.getCurrScreen()).getView().container;
		board = container.gameState;
		waitForInput();
	}

	boolean inputOpen() {
		return board.isTimed && !board.isRunning && !board.dirty && !board.isBonusActive();
	}

	/** Frames until the board takes input again, at most 30 s. */
	void waitForInput() {
		for (int i = 0; i < 1800 && !inputOpen(); i++) {
			frame();
		}
	}

	static void frames(float seconds) {
		for (float t = 0; t < seconds; t += 1 / 60f) {
			frame();
		}
	}

	static void frame() {
		List<Runnable> now = new ArrayList<Runnable>(posted);
		posted.clear();
		for (Runnable r : now) {
			r.run();
		}
		VScreen screen = game.getCurrScreen();
		screen.getStage().act(1 / 60f);
		if (screen instanceof PhaseLoadingScreen) {
			((PhaseLoadingScreen) screen).afterRender(1 / 60f);
		}
	}

	GameElement cell(int x, int y) {
		return board.getCell(x, y);
	}

	/** A tap on the actor: pressed and released on its middle, as the stage hands it on. */
	static void tap(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(at.x);
			event.setStageY(at.y);
			actor.fire(event);
		}
	}

	/** The player taps one piece, then its neighbour. */
	void swap(int x1, int y1, int x2, int y2) {
		tap(cell(x1, y1));
		tap(cell(x2, y2));
	}

	/** The first possible move, swapped; false when there is none. */
	boolean playAMove() {
		List<MatchEntry> moves = board.inputHandler.findPossibleMoves(board.cells, board.visibleLeft, board.visibleRight, board.visibleBottom, board.visibleTop);
		if (moves.isEmpty()) {
			return false;
		}
		tap(moves.get(0).swap.getFirst());
		tap(moves.get(0).swap.getSecond());
		waitForInput();
		return true;
	}

	int moves() {
		return board.progressInfo.moves;
	}

	/** The special pieces on the board: magic types, and 'same' for a colour bomb. */
	Set<Object> specials() {
		Set<Object> found = new HashSet<Object>();
		for (GameElement e : board.cells.values()) {
			if (e.getMagic() != null) {
				found.add(e.getMagic().getType());
			}
			if (e.getElementType() == ElementType.same) {
				found.add(ElementType.same);
			}
		}
		return found;
	}

	@Test
	public void boardShowsFloorFencesDropArrowsAndConveyors() {
		play(level(rows("#BCD", "CDBC", "DBCD", "BCDB"), "fences 1,1=T1", "fences 2,2=R0", "drops 3,0=LEFT",
				"conveyors 1,2=RIGHT", "conveyors 2,2=DOWN", "conveyors 2,1=DOWN", "conveyorStarts 1,2=0001",
				"conveyorEnds 2,1=0001"));
		// floor under every cell, hidden under the blank one, with a border strip around the board
		assertEquals(16, container.topLayer.getPieces().size());
		assertTrue(container.topLayer.getPieces().get("0,3").hidden);
		assertFalse(container.topLayer.getPieces().get("1,3").hidden);
		assertTrue(container.topLayer.frameActors.size >= 14);
		// fences between the cells they name; level 0 cannot break
		assertEquals(2, container.fenceLayer.getFences().size());
		assertSame(board.pending, container.fenceLayer.getFences());
		// an arrow on each cell (none on the blank), turned to its drop and shown once the level starts
		assertEquals(15, container.dropLayer.dropActors.size());
		Actor arrow = (Actor) container.dropLayer.dropActors.get(new GridPoint2(3, 0));
		assertEquals(-90, arrow.getRotation(), 0);
		assertTrue(arrow.isVisible());
		// the belt turns down where it meets a cell flowing down; its end sends pieces back to its start
		TextureRegion corner = ((TextureRegionDrawable) ((Image) container.conveyorLayer.actorsByCell.get("2,2")).getDrawable()).getRegion();
		TextureRegion turn = ImageFactory.loadRegion("game/flowRightDown");
		assertEquals(turn.getRegionX() + "," + turn.getRegionY(), corner.getRegionX() + "," + corner.getRegionY());
		assertEquals(new GridPoint2(1, 2), board.progress.cellMap.get(new GridPoint2(2, 1)).point);
		assertEquals(new GridPoint2(2, 2), board.progress.cellMap.get(new GridPoint2(1, 2)).point);
	}

	@Test
	public void aSwapThatMatchesClearsAndRefillsAndOneThatDoesNotSwapsBack() {
		play(level(rows("BCDEB", "CDEBC", "AABCD", "DEAEA", "EBCDE")));
		assertEquals(20, moves());
		GameElement b = cell(3, 4);
		GameElement e = cell(4, 4);
		swap(3, 4, 4, 4);
		waitForInput();
		assertSame(b, cell(3, 4));
		assertSame(e, cell(4, 4));
		assertEquals(20, moves());

		swap(2, 1, 2, 2);
		waitForInput();
		assertEquals(19, moves());
		// the three A pieces reached the goal panel
		assertTrue(board.progressInfo.targets.get(1).collectedCount >= 3);
		for (int y = 0; y < 5; y++) {
			for (int x = 0; x < 5; x++) {
				assertNotNull(x + "," + y, cell(x, y));
			}
		}
	}

	@Test
	public void theMouseMovingOverTheSelectedPiecesNeighbourDoesNotSwap() {
		play(level(rows("BCDEB", "CDEBC", "AABCD", "DEAEA", "EBCDE")));
		GameElement a = cell(2, 1);
		GameElement b = cell(2, 2);
		tap(a);
		// on the desktop the stage sends enter with pointer -1 when the mouse only moves
		InputEvent hover = new InputEvent();
		hover.setType(InputEvent.Type.enter);
		hover.setStage(b.getStage());
		hover.setPointer(-1);
		hover.setRelatedActor(a);
		b.fire(hover);
		waitForInput();
		assertSame(a, cell(2, 1));
		assertSame(b, cell(2, 2));
		assertEquals(20, moves());
	}

	@Test
	public void matchShapesMakeTheirSpecials() {
		Object[][] shapes = { { MagicType.horizontal, rows("BCDEB", "DEBCD", "AACAE", "EBADB", "CDEBC"), 2, 1 },
				{ MagicType.vertical, rows("BCDEB", "DEADC", "BACDE", "CEABD", "DBAEC"), 1, 2 },
				{ MagicType.help, rows("BCDEB", "DEBCD", "CAEAB", "EAADC", "CDEBC"), 3, 2 },
				{ ElementType.same, rows("BCDEB", "DEBCD", "AACAA", "EBADB", "CDEBC"), 2, 1 },
				{ MagicType.grid, rows("BCADB", "DEACD", "AACDE", "EBADB", "CDEBC"), 2, 1 },
				{ MagicType.Super, rows("BCADB", "DEACD", "AACAA", "EBADB", "CDEBC"), 2, 1 } };
		for (Object[] shape : shapes) {
			play(level((String[]) shape[1]));
			swap((Integer) shape[2], (Integer) shape[3], 2, 2);
			frames(0.6f);
			assertTrue(shape[0] + " in " + specials(), specials().contains(shape[0]));
		}
	}

	@Test
	public void combosAndSpecialsClearTheirCells() {
		play(level(rows("BCDEBCD", "DEBCDEB", "BCDEBCD", "DEBCDEB", "BCDEBCD", "DEBCDEB", "BCDEBCD")));
		// from the middle of a 7x7 board: row, column, both, 3x3 ring, 3 rows and 3 columns, 5x5,
		// 4 neighbours, the whole board, every piece of the colour the bomb was swapped with
		Object[][] clears = { { MagicType.horizontal, 6 }, { MagicType.vertical, 6 }, { MagicType.cross, 12 }, { MagicType.grid, 8 },
				{ MagicType.bigCross, 32 }, { MagicType.bigGrid, 25 }, { MagicType.smallCross, 4 }, { MagicType.clear, 49 },
				{ MagicType.same, MatchHelper.findByCode(board.cells, cell(0, 0).getElementCode(), 0, 7, 0, 7).size() } };
		for (Object[] clear : clears) {
			MagicEffect magic = MagicEffectFactory.createEffect((MagicType) clear[0]);
			if (magic instanceof SameMagic) {
				((SameMagic) magic).cell = cell(0, 0);
			}
			assertEquals(clear[0].toString(), clear[1], new HashSet<Object>(magic.findTargets(board.cells, cell(3, 3), board)).size());
		}
		// two specials swapped: line+line a cross, line+bomb a big cross, bomb+bomb two big bombs,
		// colour bomb+Super the whole board, helper+helper two helpers, a helper carries the other
		MagicType[][] combos = { { MagicType.horizontal, MagicType.vertical, MagicType.cross, null },
				{ MagicType.vertical, MagicType.grid, MagicType.bigCross, null }, { MagicType.grid, MagicType.grid, MagicType.bigGrid, MagicType.bigGrid },
				{ MagicType.same, MagicType.Super, MagicType.clear, null }, { MagicType.help, MagicType.help, MagicType.help, MagicType.help },
				{ MagicType.help, MagicType.vertical, MagicType.help, null } };
		GameElement a = cell(0, 0);
		GameElement b = cell(1, 0);
		for (MagicType[] combo : combos) {
			a.setMagic(MagicEffectFactory.createEffect(combo[0]));
			b.setMagic(MagicEffectFactory.createEffect(combo[1]));
			assertEquals(1, board.inputHandler.checkSwap(board.cells, a, b, 0, 7, 0, 7).size());
			assertEquals(combo[0] + "+" + combo[1], combo[2], a.getMagic().getType());
			assertEquals(combo[3], b.getMagic() == null ? null : b.getMagic().getType());
		}
		assertEquals(MagicType.vertical, ((HelperMagic) a.getMagic()).magic);
		a.setMagic(MagicEffectFactory.createEffect(MagicType.help));
		b.setMagic(MagicEffectFactory.createEffect(MagicType.help));
		board.inputHandler.checkSwap(board.cells, a, b, 0, 7, 0, 7);
		assertTrue(a.getMagic() instanceof MultiHelperMagic);
		// a colour bomb swapped with a plain piece takes that piece's colour
		a.setMagic(MagicEffectFactory.createEffect(MagicType.same));
		b.setMagic(null);
		assertEquals(List.of(List.of(a)), board.inputHandler.checkSwap(board.cells, a, b, 0, 7, 0, 7));
		assertSame(b, ((SameMagic) a.getMagic()).cell);
	}

	@Test
	public void withNoMoveTheBoardReshufflesAndAnIdlePlayerGetsAHint() {
		String[] layout = rows("ABCDE", "CDEAB", "EABCD", "BCDEA", "DEABC");
		play(level(layout));
		// no two pieces of a colour in a line: the board was shuffled into one with a move
		int moved = 0;
		for (int y = 0; y < 5; y++) {
			for (int x = 0; x < 5; x++) {
				moved += cell(x, y).getElementType().code.charAt(0) == layout[4 - y].charAt(x) ? 0 : 1;
			}
		}
		assertTrue(moved > 0);
		assertFalse(board.inputHandler.findPossibleMoves(board.cells, 0, 5, 0, 5).isEmpty());
		assertEquals(20, moves());

		frames(0.5f);
		assertEquals(0, pulsing());
		board.startTime -= 4000;
		board.lastTime -= 4000;
		frames(0.1f);
		assertTrue(pulsing() >= 3);
	}

	/** The pieces that pulse as a hint. */
	int pulsing() {
		int count = 0;
		for (GameElement e : board.cells.values()) {
			count += e.getActions().size > 0 && e.getActions().get(0) instanceof SequenceAction ? 1 : 0;
		}
		return count;
	}

	@Test
	public void aMatchBreaksTheOverlaysOfItsPiecesAndHitsItsNeighbours() {
		play(level(rows("CDECDE", "DB1$EC", "AACADB", "EEABCD", "CDECDE"), "locks 0,2=g1", "tiles 1,2=h1", "frozens 1,3=b2",
				"hardFrozens 1,1=e1", "coverings 3,1=g5"));
		GameElement locked = cell(0, 2);
		assertNotNull(locked.obstacle);
		assertNotNull(board.getTileAt(1, 2));
		assertNotNull(cell(1, 1).jelly);
		assertNotNull(cell(3, 1).lock);
		swap(2, 1, 2, 2);
		waitForInput();
		// the locked piece matched loses its lock and stays; the floor tile under a matched piece goes
		assertSame(locked, cell(0, 2));
		assertNull(locked.obstacle);
		assertNull(board.getTileAt(1, 2));
		// next to the match: ice loses a layer, hard ice and the covering break, the barrier
		// breaks and the gold reaches the goal
		assertTrue(cell(1, 3).cover == null || cell(1, 3).cover.explodeTimes < 2);
		assertNull(cell(1, 1).jelly);
		assertNull(cell(3, 1).lock);
		for (GameElement e : board.cells.values()) {
			assertFalse(e.toString(), e instanceof BarrierElement);
		}
		assertEquals(1, board.progressInfo.targets.get(0).collectedCount);
	}

	@Test
	public void goalsLeaveAtTheExitDugObjectsShowAndJamSpreadsOverTheMatch() {
		// a goal brought down onto an exit leaves the board and counts
		play(level("goal:1", rows("CDECD", "DECDE", "BC8DC", "AABCD", "DEAEA"), "endPoints 2,1=END"));
		swap(2, 0, 2, 1);
		waitForInput();
		assertEquals(1, board.progressInfo.targets.get(0).collectedCount);
		assertTrue(MatchHelper.findByType(board.cells, BringDownGoal.class, 0, 5, 0, 5).isEmpty());
		// an object hidden under two cells shows once both are dug and flies to the goal
		play(level("map:1", rows("BCDEB", "CDEBC", "AABCD", "DEAEA", "EBCDE"), "maps 0,2=i1", "maps 1,2=i1",
				"numbers 0,2=0001", "numbers 1,2=0001", "tiles 0,2=h1", "tiles 1,2=h1"));
		swap(2, 1, 2, 2);
		waitForInput();
		assertEquals(1, board.progressInfo.targets.get(0).collectedCount);
		// a swap from jam spreads it under the pieces of the match
		play(level("jam:24", rows("BCDEB", "CDEBC", "AABCD", "DEAEA", "EBCDE"), "tiles 2,1=g3"));
		swap(2, 1, 2, 2);
		waitForInput();
		for (int x = 0; x < 3; x++) {
			assertTrue(board.getTileAt(x, 2) instanceof JamTileElement);
		}
		assertEquals(3, board.progressInfo.targets.get(0).collectedCount);
	}

	/** A booster used on the piece at (x, y) of a fresh board: the A pieces it took, its count. */
	int[] useBooster(int level, BoosterType type, int x, int y) {
		LevelDataDefinition def = level(rows("CDAEC", "DEBCD", "ABABA", "ECBDE", "BAEAB"));
		def.setLevel(level);
		play(def);
		BoosterView.BoosterItem item = (BoosterView.BoosterItem) container.gameContext.boosterView.items.get(type);
		tap(item);
		if (container.gameContext.boosterView.selected == null) {
			return null;
		}
		tap(cell(x, y));
		waitForInput();
		assertEquals(20, moves());
		return new int[] { board.progressInfo.targets.get(1).collectedCount, item.count };
	}

	@Test
	public void boostersOpenAtTheirLevelsAndClearTheirCells() {
		Preferences settings = PlayerDataStore.getInstance().settings;
		for (Object[] stored : new Object[][] { { "passLevel", 8 }, { "removeOne", 1 }, { "cross", 2 }, { "bomb", 0 } }) {
			PreferencesHelper.putInt(settings, (String) stored[0], (Integer) stored[1], true);
		}
		// with level 8 passed, cross opens (at level 9): one piece, then a row and a column (4 A
		// pieces), each spending one
		int[] used = useBooster(10, BoosterType.removeOne, 0, 2);
		assertTrue(used[0] >= 1);
		assertEquals(0, used[1]);
		used = useBooster(10, BoosterType.cross, 2, 2);
		assertTrue(used[0] >= 4);
		assertEquals(1, used[1]);
		// the bomb opens at level 15
		assertNull(useBooster(10, BoosterType.bomb, 1, 1));
		// and costs nothing on that level: the 3x3 around the piece (3 A pieces)
		PreferencesHelper.putInt(settings, "passLevel", 14, true);
		used = useBooster(15, BoosterType.bomb, 1, 1);
		assertTrue(used[0] >= 3);
		assertEquals(0, used[1]);
	}

	@Test
	public void aPartnerChargesFromItsColourAndFiresWhenFull() {
		LevelDataDefinition def = level(rows("BCDEB", "CDEBC", "AABCD", "DEAEA", "EBCDE"));
		def.setPartners(new ArrayList<Partner>(List.of(new Partner("A", 3))));
		play(def);
		RoleHelperActor role = (RoleHelperActor) container.gameContext.roleView.roleActors.get("A");
		assertEquals(0, role.count);
		swap(2, 1, 2, 2);
		frames(0.5f);
		// each matched A piece charges the partner; full, it fires once the pieces have settled
		assertEquals(3, role.count);
		while (board.statistics.roleUseCounts.isEmpty()) {
			frame();
		}
		assertEquals(0, role.count);
	}

	@Test
	public void aCoverWithOneLayerLeftHitTwiceAtOnceStillGoes() {
		play(level(rows("BCDEB", "CDEBC", "AABCD", "DEAEA", "EBCDE"), "frozens 4,4=b1"));
		GameElement iced = cell(4, 4);
		assertNotNull(iced.cover);
		// two hits before the cover's delayed detach runs, as one chain can give
		iced.cover.explode();
		iced.cover.explode();
		frames(0.5f);
		assertNull(iced.cover);
	}

	@Test
	public void aJamTileSettledAgainWhileLandingLandsOnceOnItsCell() {
		play(level("jam:24", rows("BCDEB", "CDEBC", "AABCD", "DEAEA", "EBCDE"), "tiles 2,1=g3"));
		BaseTile tile = board.getTileAt(2, 1);
		TileFiller filler = ((BaseScreen) container).tileFiller;
		// the jam falls from (2,4) to (2,1); a second fill comes while it is still on its way
		tile.setPosition(2 * 76f, 4 * 76f);
		TileFiller.animateMove(2, 4, tile);
		board.hintList.add(tile);
		filler.settleTiles();
		frames(0.05f);
		TileFiller.animateMove(2, 3, tile);
		filler.settleTiles();
		assertEquals(1, tile.getActions().size);
		// a move handed out meanwhile (as the pieces' fill does) does not carry the jam off
		Actions.moveTo(0, 0, 1);
		frames(1f);
		assertEquals(2 * 76f, tile.getX(), 0.01f);
		assertEquals(76f, tile.getY(), 0.01f);
		assertFalse(board.hintList.contains(tile));
	}
}
