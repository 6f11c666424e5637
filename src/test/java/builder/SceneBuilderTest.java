/*
 * Builds UI from the small files under src/test/resources and checks the actors that result:
 * layout sizes and places, copies of templates, named actions with and without parameters, and
 * frame animations. startGdx, which other UI test classes also call, creates a headless
 * application once per JVM. It then points relative internal paths at the resource folder, puts in
 * a GL proxy and installs a new ResourceLoader. stopGdx gives back only the original Files; the GL
 * proxy and the loader stay in place.
 */
package builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import animation.holder.AnimationHolder;
import app.assets.RawAsset;
import app.common.AnimationCache;
import app.common.GroupCopier;
import app.common.ResourceLoader;
import app.loaders.RawLoader;
import app.ui.widgets.GameProgressBar;
import app.ui.widgets.SpineActor;
import kotlin.jvm.internal.k_2;

/**
 * Layouts, templates, named actions and frame animations from the small files under src/test/resources, under the
 * headless backend with a GL stand-in that answers 0.
 */
public class SceneBuilderTest {

	/**
	 * The backend's Files from before the proxy was installed; the proxy forwards to it and
	 * stopGdx puts it back.
	 */
	private static Files files;

	/**
	 * Also used by the other UI tests: internal files are read from src/test/resources, so that
	 * folders can be listed.
	 */
	@BeforeClass
	public static void startGdx() {
		// Gdx.app is set once a HeadlessApplication exists, so a JVM running several test classes
		// creates only one.
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		files = Gdx.files;
		// Absolute path with a trailing slash, ready to have relative file names appended.
		String root = new File("src/test/resources").getAbsolutePath() + "/";
		// Only internal() with a relative path is redirected: "ui/test/layout.xml" becomes
		// absolute(root + "ui/test/layout.xml"). Absolute paths and every other Files method go to
		// the saved Files unchanged.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, method, args) -> method.getName().equals("internal") && !new File((String) args[0]).isAbsolute()
						? files.absolute(root + args[0]) : method.invoke(files, args));
		// Every GL call answers by return type: 0 for int, false for boolean, 0f for float and
		// null otherwise, so texture and shader calls run without a GPU.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
				});
		// A new ResourceLoader, so its AssetManager starts this class with nothing loaded.
		LorroLix.resourceLoader = new ResourceLoader();
	}

	@AfterClass
	public static void stopGdx() {
		Gdx.files = files;
	}

	@Test
	public void layoutBuildsActorsFoundByNameAtTheFilesSizesAndPlaces() {
		Group root = k_2.uiCache().getGroup("ui/test/layout.xml");
		// The root takes the layout file's width of 400, which the centred title below depends on.
		assertEquals(400, root.getWidth(), 0);

		Group panel = root.findActor("panel");
		assertBounds(panel, 20, 30, 200, 100);
		Image icon = root.findActor("icon");
		assertSame(panel, icon.getParent());
		assertBounds(icon, 10, 20, 50, 40);

		// No x in the file: centred in the parent, 400 / 2 - 100 / 2.
		Label title = root.findActor("title");
		assertBounds(title, 150, 250, 100, 20);
		assertEquals("OK", title.getText().toString());
		// Bold is a stroke in the text's own colour.
		assertEquals(Color.RED, ((FntLabel) title).strokeColor);

		assertBounds(root.<ImageButton>findActor("close"), 360, 260, 30, 30);

		GameProgressBar bar = root.findActor("bar");
		assertBounds(bar, 50, 60, 300, 16);
		// The bar's fill fraction from the file, compared within 1e-6.
		assertEquals(0.4f, bar.getPercent(), 1e-6f);

		SpineActor hero = root.findActor("hero");
		assertBounds(hero, 150, 100, 32, 32);
		// Skin and starting animation both come from the layout file's attributes.
		assertEquals("alt", hero.skeleton.getSkin().getName());
		assertEquals("idle", hero.getCurrentAnimationName());
	}

	@Test
	public void templateCopiedTwiceGivesTwoIndependentActors() {
		// Registers the templates file, so that copyStateFromClass can find the "card" class.
		k_2.uiCache().preload("ui/test/templates.xml");
		Group first = new Group();
		Group second = new Group();
		GroupCopier.copyStateFromClass(first, "card");
		GroupCopier.copyStateFromClass(second, "card");

		assertEquals(120, first.getWidth(), 0);
		assertEquals(2, first.getChildren().size);
		Label firstLabel = first.findActor("cardLabel");
		Label secondLabel = second.findActor("cardLabel");
		// Each copy must own its children: changing the first label's text and moving it by 5 must
		// leave the second at "OK" and x 10.
		assertNotSame(firstLabel, secondLabel);
		firstLabel.setText("changed");
		firstLabel.moveBy(5, 0);
		assertEquals("OK", secondLabel.getText().toString());
		assertEquals(10, secondLabel.getX(), 0);
	}

	@Test
	public void namedActionMovesAnActorAsItsFileSays() {
		// The action file is loaded as a raw asset under the name "action_test/MoveUp", which
		// runAction then looks up; finishLoading makes sure it is loaded before the first run.
		RawLoader.RawParameters parameters = new RawLoader.RawParameters();
		parameters.path = "action_test/MoveUp";
		LorroLix.resourceLoader.assets.load("action/action_test/MoveUp.xml", RawAsset.class, parameters);
		LorroLix.resourceLoader.assets.finishLoading();

		Actor actor = new Actor();
		k_2.runAction(actor, "action_test/MoveUp");
		// Two frames of 0.25 s each: y is 20 after the first and 40 after the second.
		actor.act(0.25f);
		assertEquals(20, actor.getY(), 1e-4f);
		actor.act(0.25f);
		assertEquals(40, actor.getY(), 1e-4f);

		// Under its short name, with params that replace the file's y and give the runnable.
		Actor other = new Actor();
		// A one-element array lets the lambda record that it ran, since locals captured by a
		// lambda cannot be reassigned.
		boolean[] ran = { false };
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The key prefixes pick the part of the action each value is for: "mb.y" gives the move's
		// y and "r.runnable" the code to run.
		params.put("mb.y", 100f);
		params.put("r.runnable", (Runnable) () -> ran[0] = true);
		k_2.runAction(other, "MoveUp", params);
		other.act(0.5f);
		// A zero-length frame after the move gives any step queued after it a turn, so the
		// runnable can run without moving the actor further.
		other.act(0f);
		assertEquals(100, other.getY(), 1e-4f);
		assertTrue(ran[0]);
	}

	@Test
	public void frameAnimationPlaysTheFilesFramesInItsPlayMode() {
		// Loads the animation file under a name, which createAnimation then uses.
		AnimationCache.loadAnimation("animation_test/spin.xml", "animation_test/spin");
		AnimationHolder spin = AnimationCache.getInstance().createAnimation("animation_test/spin", false);
		assertEquals(4, spin.animation.getKeyFrames().length);
		// Reversed: the last cell of the 2 x 2 sheet comes first.
		TextureRegion first = (TextureRegion) spin.animation.getKeyFrame(0);
		assertEquals(4, first.getRegionX());
		assertEquals(4, first.getRegionY());

		// Played once, it leaves its parent after the last frame.
		Group parent = new Group();
		parent.addActor(spin);
		// 0.35 s into the animation it is still attached; after 0.1 s more (0.45 s in all) it has
		// removed itself from its parent.
		spin.act(0.35f);
		assertSame(parent, spin.getParent());
		spin.act(0.1f);
		assertNull(spin.getParent());
	}

	/**
	 * Exact comparisons (delta 0), with the actor's name in each message so a failure shows which
	 * actor and which bound.
	 */
	private static void assertBounds(Actor actor, float x, float y, float width, float height) {
		assertEquals(actor.getName() + " x", x, actor.getX(), 0);
		assertEquals(actor.getName() + " y", y, actor.getY(), 0);
		assertEquals(actor.getName() + " width", width, actor.getWidth(), 0);
		assertEquals(actor.getName() + " height", height, actor.getHeight(), 0);
	}
}
