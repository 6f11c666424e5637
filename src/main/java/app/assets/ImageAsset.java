package app.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * A texture whose alpha comes from a separate mask image (MaskedTextureLoader). The AssetManager picks a loader by the exact class.
 */
public class ImageAsset extends Texture {

	public ImageAsset(TextureData data) {
		super(data);
	}
}
