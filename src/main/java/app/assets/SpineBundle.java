package app.assets;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;

/**
 * A Spine skeleton with its atlas and its file (SpineSkeletonLoader2 reads the atlas as it is).
 */
public class SpineBundle {
	public TextureAtlas atlas;
	public FileHandle skeletonFile;
	public SkeletonData skeletonData;
}
