/*
 * Tests VGame on HeadlessGdx with a window size set per case. window() sets the size and runs
 * initHWRatio on a new VGame, which fills the ScreenSize statics the first test checks. The second
 * test goes Home to Shop to Park. Each goScreen first shows the Loading screen, renderUntil
 * renders frames until the target screen is current, and Loading.afterRender switches once
 * ResourceManager reports the group loaded. The checks then show what the new screen's group
 * loaded and what the old screen's group unloaded.
 */
package cn.lorrolix.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.common.ImageFactory;
import app.common.Localization;
import app.common.ResourceLoader;
import app.common.ResourceManager;
import app.parts.ComposedPart;
import app.parts.DesktopTextPixmapFactory;
import app.registry.ObjectRegistry;
import app.screen.ScreenSize;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.lorrolix.common.LorroLix;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * VGame under the headless backend (HeadlessGdx): the stage size it picks for the window, and a
 * screen change through the loading screen that loads the new screen's resources.xml group (from
 * src/test/resources/frame) and unloads what only the old screen used.
 */
public class VGameTest {

	public static class Home extends VScreen {
		public Home(VGame game) {
			super(game);
		}
	}

	public static class Shop extends VScreen {
		public Shop(VGame game) {
			super(game);
		}
	}

	public static class Park extends VScreen {
		public Park(VGame game) {
			super(game);
		}
	}

	/** Does what the game's loading screens do once the group is loaded. */
	public static class Loading extends VLoadingScreen {
		public Loading(VGame game) {
			super(game);
		}

		@Override
		protected void afterRender(float delta) {
			// Once loading reports done: unload the group named by the new screen's full class
			// name (such as cn.lorrolix.frame.VGameTest$Shop), show the new screen, unload the
			// previous screen's resources and hide the previous screen, in that order.
			if (ResourceManager.update()) {
				ResourceManager.unloadGroup(loadScreen.getClass().getName());
				game.setScreen(loadScreen, false);
				game.unloadPrevResources();
				game.hidePrevScreen();
			}
		}
	}

	/** A 1125x2436 window with 132 px cut off at the top. */
	private static final Rectangle INSETS = new Rectangle(0, 0, 0, 132);

	/**
	 * Gives no iPhone X pixmap and reports INSETS as the safe area, so the tall-window case has a
	 * top inset of 132.
	 */
	private static final VGameListener LISTENER = new VGameListener() {
		@Override
		public Pixmap getIphoneXPixmap(String path) {
			return null;
		}

		@Override
		public Rectangle getSafeAreaInsets() {
			return INSETS;
		}
	};

	@BeforeClass
	public static void startGdx() {
		HeadlessGdx.start("src/test/resources/frame");
	}

	@AfterClass
	public static void forgetResources() {
		// Removes this class's ResourceManager from the shared registry so later test classes do
		// not get it.
		ObjectRegistry.put(ResourceManager.class, null);
		HeadlessGdx.stop();
	}

	private static void window(int width, int height) {
		HeadlessGdx.width = width;
		HeadlessGdx.height = height;
		// A new VGame for each size; initHWRatio reads the size through the Graphics proxy.
		new VGame(LISTENER).initHWRatio();
	}

	@Test
	public void stageSizeFollowsTheWindowShape() {
		// A 3:4 window keeps a stage height of 1280, so the width is 1536 * 1280 / 2048 = 960.
		window(1536, 2048);
		assertEquals(960, ScreenSize.stageWidth, 0.01);
		assertEquals(1280, ScreenSize.stageHeight, 0.01);

		// Same rule: 1200 * 1280 / 1920 = 800.
		window(1200, 1920);
		assertEquals(800, ScreenSize.stageWidth, 0.01);
		assertEquals(1280, ScreenSize.stageHeight, 0.01);

		// Here the width is held at 720 and the height follows the shape: 2436 * 720 / 1125 =
		// 1559.04. The 132 px top inset scales by the same factor to about 84.48, and the bottom
		// inset is 0.
		window(1125, 2436);
		assertEquals(720, ScreenSize.stageWidth, 0.01);
		assertEquals(1559.04, ScreenSize.stageHeight, 0.01);
		assertEquals(132 * 1559.04 / 2436, ScreenSize.safeTop, 0.01);
		assertEquals(0, ScreenSize.safeBottom, 0.01);

		// Scaling 600 to 720 would give a height of 1920, but the expected height is 1584.
		window(600, 1600);
		assertEquals(720, ScreenSize.stageWidth, 0.01);
		assertEquals(1584, ScreenSize.stageHeight, 0.01);
	}

	@Test
	public void screenGroupLoadsOnTheWayInAndUnloadsOnTheWayOut() {
		VGame game = new VGame(LISTENER) {
			@Override
			public void beforeStart() {
				// Gives this game a new Localization, ResourceLoader and text pixmap factory, so
				// the strings, assets and fonts checked below come from this run alone.
				ScreenSize.prefix = "h2frame";
				LorroLix.localization = new Localization();
				LorroLix.resourceLoader = new ResourceLoader();
				LorroLix.freeListener = new DesktopTextPixmapFactory();
			}

			@Override
			public void initLoadingScreen() {
				// Uses the Loading subclass as the loading screen, so its afterRender drives each
				// switch.
				loadingScreen = (VLoadingScreen) getScreenByClass(Loading.class);
			}
		};
		game.create();
		game.setScreen(Home.class);

		game.goScreen(Shop.class);
		// Right after goScreen the Loading screen is current, not Shop.
		assertSame(game.getScreenByClass(Loading.class), game.getCurrScreen());
		renderUntil(game, Shop.class);
		AssetManager assets = LorroLix.resourceLoader.assets;
		// After the switch, Shop's group has loaded its sound, the string and the "title" font,
		// which is built as a ComposedPart.
		assertTrue(assets.isLoaded("sound/shop/bell.mp3"));
		assertEquals("Hello", LorroLix.localization.getString("vstring/hello"));
		assertTrue(ImageFactory.getFont("title") instanceof ComposedPart);

		game.goScreen(Park.class);
		renderUntil(game, Park.class);
		assertTrue(assets.isLoaded("sound/park/birds.mp3"));
		// After moving to Park, the sound and font that only Shop used are gone, while the string
		// is still available.
		assertFalse(assets.isLoaded("sound/shop/bell.mp3"));
		assertFalse(assets.isLoaded("title"));
		assertEquals("Hello", LorroLix.localization.getString("vstring/hello"));
		// One touch tracker on the stage however many frames were drawn.
		assertEquals(1, game.getCurrScreen().getStage().getRoot().getCaptureListeners().size);
	}

	private static void renderUntil(VGame game, Class screen) {
		// At most 1000 frames, so the test fails rather than hanging if the switch never happens.
		for (int frame = 0; frame < 1000 && !screen.isInstance(game.getCurrScreen()); frame++) {
			game.render();
		}
		// Compares the exact class, and so fails on a subclass of the target screen.
		assertSame(screen, game.getCurrScreen().getClass());
		// Two more frames after arrival, so the check on capture listeners covers frames drawn on
		// the new screen.
		game.render();
		game.render();
	}
}
