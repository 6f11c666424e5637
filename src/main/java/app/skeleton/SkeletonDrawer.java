package app.skeleton;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.Skeleton;

/**
 * Draws a posed Spine skeleton with a batch.
 */
public interface SkeletonDrawer {

	void draw(Batch batch, Skeleton skeleton);
}
