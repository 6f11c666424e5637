package app.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * An atlas page texture (PlainTextureLoader). The AssetManager picks a loader by the exact class.
 */
public class ModelAsset extends Texture {

	public ModelAsset(TextureData data) {
		super(data);
	}
}
