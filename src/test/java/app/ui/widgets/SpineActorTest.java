/*
 * Checks that a Spine skeleton loaded through ResourceManager's Spine loader is the same skeleton
 * data a SpineActor uses when given the short name "test/h3". Setup reuses SceneBuilderTest's
 * headless backend and disposes any skeleton pool that earlier test classes left in
 * ObjectRegistry, so the actor must get its data from what this test loads.
 */
package app.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lorrolix.common.LorroLix;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.assets.SpineBundle;
import app.common.ResourceManager;
import app.common.SkeletonPoolManager;
import app.model.AssetEntry;
import app.registry.ObjectRegistry;
import builder.SceneBuilderTest;

/**
 * A skeleton that a screen's resources.xml group loaded is the one a SpineActor of that name
 * plays.
 */
public class SpineActorTest {

	@BeforeClass
	public static void startGdx() {
		// Nothing loaded or pooled yet.
		SceneBuilderTest.startGdx();
		SkeletonPoolManager pools = ObjectRegistry.get(SkeletonPoolManager.class);
		// The registry has no pool when no earlier test class created one.
		if (pools != null) {
			pools.dispose();
		}
	}

	@AfterClass
	public static void stopGdx() {
		SceneBuilderTest.stopGdx();
	}

	@Test
	public void playsTheSkeletonItsScreenGroupLoaded() {
		AssetEntry entry = new AssetEntry();
		entry.type = "Spine";
		entry.path = "spine/test/";
		new ResourceManager.SpineLoader().load(entry);
		// Blocks until the queued Spine load has finished; AssetManager.get would fail on an asset
		// that is not yet loaded.
		LorroLix.resourceLoader.assets.finishLoading();
		// The asset key is the entry's folder plus "h3.skel", while the actor is named without the
		// "spine/" folder and without the extension.
		SpineBundle loaded = LorroLix.resourceLoader.assets.get("spine/test/h3.skel", SpineBundle.class);

		SpineActor actor = new SpineActor("test/h3");
		// Checks identity, not equality: the actor must reuse the loaded skeleton data rather than
		// read the file again.
		assertSame(loaded.skeletonData, actor.skeletonData);
		actor.setAnimation("idle", true);
		assertEquals("idle", actor.getCurrentAnimationName());
	}
}
