package app.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * A texture whose alpha comes from a separate mask image, nearest-filtered (NearestMaskedTextureLoader). The AssetManager picks a loader by the exact class.
 */
public class NearestMaskedTexture extends Texture {

	public NearestMaskedTexture(TextureData data) {
		super(data);
	}
}
