package app.render;

import app.skeleton.SkeletonDrawer;

import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * spine-libgdx's renderer as the game's SkeletonDrawer.
 */
public class DefaultSkeletonRenderer extends SkeletonRenderer implements SkeletonDrawer {
}
