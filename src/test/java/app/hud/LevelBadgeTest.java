package app.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.Localization;
import app.common.ResourceLoader;
import app.common.ResourceManager;
import app.parts.DesktopTextPixmapFactory;
import app.registry.ObjectRegistry;
import cn.lorrolix.match3.core.enums.LevelState;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lorrolix.common.LorroLix;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The event map's level badge, built from the shipped template after the start-up group and the
 * event map's group of assets/resources.xml are loaded, under the headless backend with a GL
 * stand-in that answers 0.
 */
public class LevelBadgeTest {
	private static Files files;

	@BeforeClass
	public static void loadEventMapGroup() {
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
				});
		files = Gdx.files;
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, method, args) -> method.getName().equals("internal") && !new File((String) args[0]).isAbsolute()
						? files.internal("assets/" + args[0]) : method.invoke(files, args));
		ObjectRegistry.put(ResourceManager.class, null);
		LorroLix.localization = new Localization();
		LorroLix.resourceLoader = new ResourceLoader();
		LorroLix.freeListener = new DesktopTextPixmapFactory();
		for (String screen : new String[] { "LogoScreen", "FBLevelScreen" }) {
			ResourceManager.loadGroup("cn.lorrolix.screens." + screen);
			LorroLix.resourceLoader.assets.finishLoading();
		}
	}

	@AfterClass
	public static void forgetResources() {
		ObjectRegistry.put(ResourceManager.class, null);
		Gdx.files = files;
	}

	private static String drawable(Actor image) {
		return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion()).name;
	}

	@Test
	public void passedCurrentAndLockedLevelsLookApart() {
		LevelBadge passed = new LevelBadge(5, 2, LevelState.hasPass);
		assertEquals("level5", passed.getName());
		assertEquals("5", passed.<Label>findActor("levelLabel").getText().toString());
		assertEquals("map/levelStar2", drawable(passed.findActor("stars")));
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
