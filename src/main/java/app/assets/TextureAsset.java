package app.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * A plain png/jpg texture from texture/ (TextureAssetLoader). The AssetManager picks a loader by the exact class.
 */
public class TextureAsset extends Texture {

	public TextureAsset(TextureData data) {
		super(data);
	}
}
