/*
 * Checks which guide or story the managers offer and what skipping one leaves behind, using the
 * real guides.xml and storys.xml. The class setup starts a headless libGDX application and wraps
 * Gdx.files so that internal paths resolve under the working directory's assets folder. It then
 * rebuilds PlayerDataStore, whose settings hold the flags and counters the tests write (guideSeq,
 * storySeq, guide and story keys). Guide map entries added by one test stay in the shared
 * GuideManager singleton.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.common.PreferencesHelper;
import app.screen.ScreenSize;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Which guide or story plays, and what a skip records, with guides.xml and storys.xml from
 * assets/ (GuideManager, ItemClickListener, StoryManager, StorySelectListener).
 */
public class GuideStoryRulesTest {
	/**
	 * The original Files object, which the proxy delegates to and the teardown puts back.
	 */
	private static Files files;

	@BeforeClass
	public static void startGdx() {
		// A headless application is started only when no earlier class in this JVM has set
		// Gdx.app.
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		files = Gdx.files;
		final String root = new File("assets").getAbsolutePath() + "/";
		// Each internal(name) call becomes absolute(root + name), and every other Files method
		// goes to the original object.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, method, args) -> method.getName().equals("internal")
						? files.absolute(root + args[0]) : method.invoke(files, args));
		ScreenSize.prefix = "h6guide";
		// The singleton is dropped before getInstance so the store is built after the prefix and
		// the file proxy are in place.
		PlayerDataStore.instance = null;
		PlayerDataStore.getInstance();
	}

	@AfterClass
	public static void clearPreferences() {
		// Clearing and flushing removes the flags and counters the tests wrote, so a later run
		// does not read them back.
		PlayerDataStore.getInstance().settings.clear();
		PlayerDataStore.getInstance().settings.flush();
		PlayerDataStore.instance = null;
		Gdx.files = files;
	}

	/**
	 * Builds a guide with two empty steps, so a test can see that a skip leaves the steps in
	 * place.
	 */
	private static GuideManager.GuideSequence sequence(String key, int seq) {
		GuideManager.GuideSequence sequence = new GuideManager.GuideSequence();
		sequence.setKey(key);
		sequence.setSeq(seq);
		sequence.steps = new ArrayList<GuideManager.GuideStep>();
		sequence.steps.add(new GuideManager.GuideStep());
		sequence.steps.add(new GuideManager.GuideStep());
		return sequence;
	}

	@Test
	public void guidePlaysByItsSeq() {
		GuideManager manager = GuideManager.getInstance();
		// seq -1 (from guides.xml) plays until its flag is set.
		assertSame(manager.getGuideMap().get("supply_add10Free"), manager.findGuide("supply_add10Free"));
		// Storing the guide's own key as a true flag retires a seq -1 guide.
		PlayerDataStore.getInstance().putBoolean("supply_add10Free", true);
		assertNull(manager.findGuide("supply_add10Free"));
		// seq n > 0 plays while guideSeq is below n; "key" also tries "key_<guideSeq>".
		GuideManager.GuideSequence second = sequence("level_1", 2);
		manager.getGuideMap().put("level_1", second);
		// With guideSeq 1, findGuide("level") tries "level_" + 1 = "level_1", whose seq 2 is above
		// 1, so the sequence just added is returned.
		PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "guideSeq", 1, true);
		assertSame(second, manager.findGuide("level"));
		// At guideSeq 2 the seq is no longer above the counter, so even the exact key finds
		// nothing.
		PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "guideSeq", 2, true);
		assertNull(manager.findGuide("level_1"));
	}

	@Test
	public void runningGuideIsKnownByItsKeyText() {
		GuideManager manager = GuideManager.getInstance();
		manager.getGuideMap().put("passcondition_5", sequence("passcondition_5", 0));
		// Concatenating at run time gives a String equal to the map key but not the same object,
		// so the match is by text.
		manager.setCurrentGuideKey("passcondition_" + Integer.valueOf(5));
		assertNull(manager.findGuide("passcondition_5"));
		// The current key is cleared on the shared manager so that later tests can still find
		// guides.
		manager.setCurrentGuideKey(null);
	}

	@Test
	public void skipEndsTheGuideButKeepsItsSteps() {
		GuideManager manager = GuideManager.getInstance();
		GuideManager.GuideSequence always = sequence("shop_tour", 0);
		manager.getGuideMap().put("shop_tour", always);
		boolean[] finished = new boolean[1];
		always.onFinish = () -> finished[0] = true;
		// The guide starts mid-sequence so that the skip's reset of the index to 0 can be seen.
		always.setIndex(1);
		manager.setCurrentGuideKey("shop_tour");
		Group mask = new Group();
		// The mask is given a parent so that its removal by the skip can be observed.
		new Group().addActor(mask);
		manager.maskLayer = mask;

		// The listener is clicked directly with a null event, so no stage or input is involved.
		new ItemClickListener(manager, always).clicked(null, 0, 0);

		assertTrue(finished[0]);
		assertFalse(mask.hasParent());
		assertNull(manager.getCurrentGuideKey());
		assertEquals(2, always.steps.size());
		assertSame(always, manager.findGuide("shop_tour"));
		assertEquals(0, always.getIndex());
	}

	@Test
	public void skippedFirstTimeStoryIsSeenAndKeepsProgress() {
		StoryManager manager = StoryManager.getInstance();
		PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "storySeq", 5, true);
		StoryManager.Story story = manager.findFirstTimeStory();
		assertEquals("story_room_first_time", story.getType());
		boolean[] finished = new boolean[1];
		story.setOnFinish(() -> finished[0] = true);

		new StorySelectListener(manager, story).clicked(null, 0, 0);

		assertTrue(finished[0]);
		assertEquals(5, PreferencesHelper.getInt(PlayerDataStore.getInstance().settings, "storySeq"));
		// The skipped story's type is stored as a true flag, which is why findFirstTimeStory then
		// returns null.
		assertTrue(PlayerDataStore.getInstance().getBoolean("story_room_first_time", false));
		assertNull(manager.findFirstTimeStory());
	}
}
