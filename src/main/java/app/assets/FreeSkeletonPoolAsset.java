package app.assets;

import com.badlogic.gdx.utils.Disposable;

import app.common.SkeletonPoolManager;
import app.registry.ObjectRegistry;

/**
 * The asset type of "FreeSkeletonPool" entries in resources.xml. Unloaded with its group, it frees
 * the skeleton pools, whose cached skeleton data the group's Spine entries take with them.
 */
public class FreeSkeletonPoolAsset implements Disposable {

	@Override
	public void dispose() {
		SkeletonPoolManager pools = ObjectRegistry.get(SkeletonPoolManager.class);
		if (pools != null) {
			pools.dispose();
		}
	}
}
