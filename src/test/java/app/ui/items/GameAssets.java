package app.ui.items;

import app.common.Localization;
import app.common.ResourceLoader;
import app.common.ResourceManager;
import app.game.PlayerDataStore;
import app.parts.DesktopTextPixmapFactory;
import app.registry.ObjectRegistry;
import app.screen.ScreenSize;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VGameListener;
import cn.lorrolix.frame.VLoadingScreen;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.lorrolix.common.LorroLix;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * Test helper: the headless backend reading the game's assets/ (GL answers 0, but shaders
 * compile), with what the logo screen loads for the whole game (strings, fonts, templates,
 * actions), and fresh player data.
 */
public final class GameAssets {
	private static Files savedFiles;
	private static GL20 savedGl;

	public static void start(String prefix) {
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		savedFiles = Gdx.files;
		savedGl = Gdx.gl20;
		Files files = new HeadlessFiles();
		String root = new File("assets").getAbsolutePath() + "/";
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, method, args) -> method.getName().equals("internal") ? files.absolute(root + args[0]) : method.invoke(files, args));
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> {
					// GL objects get id 1 and shaders compile, so screens can make their batches.
					if (method.getName().matches("glGet(Shader|Program)iv")) {
						int pname = (Integer) args[1];
						((java.nio.IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
						return null;
					}
					Class<?> type = method.getReturnType();
					return method.getName().matches("gl(Create|Gen).*") ? 1 : type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
				});
		LorroLix.localization = new Localization();
		LorroLix.resourceLoader = new ResourceLoader();
		LorroLix.freeListener = new DesktopTextPixmapFactory();
		ResourceManager.loadGroup("cn.lorrolix.screens.LogoScreen");
		while (!ResourceManager.update()) {
		}
		ScreenSize.prefix = prefix;
		PlayerDataStore.instance = null;
	}

	/**
	 * Clears the player data and gives the files, GL and the loaded resources back.
	 */
	public static void stop() {
		PlayerDataStore.getInstance().settings.clear();
		PlayerDataStore.getInstance().settings.flush();
		PlayerDataStore.instance = null;
		ObjectRegistry.put(ResourceManager.class, null);
		LorroLix.resourceLoader = null;
		LorroLix.localization = null;
		LorroLix.freeListener = null;
		Gdx.files = savedFiles;
		Gdx.gl = Gdx.gl20 = savedGl;
	}

	/** The game (no notch) created with the given loading screen. */
	public static VGame game(final Class<? extends VLoadingScreen> loading) {
		VGame game = new VGame(new VGameListener() {
			public Pixmap getIphoneXPixmap(String path) {
				return null;
			}

			public Rectangle getSafeAreaInsets() {
				return new Rectangle();
			}
		}) {
			@Override
			public void initLoadingScreen() {
				loadingScreen = (VLoadingScreen) getScreenByClass(loading);
			}
		};
		game.create();
		return game;
	}
}
