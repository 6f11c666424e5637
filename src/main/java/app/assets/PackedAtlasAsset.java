package app.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A texture atlas whose page images AtlasLoader reads as ModelAsset textures.
 */
public class PackedAtlasAsset extends TextureAtlas {

	public PackedAtlasAsset(TextureAtlasData data) {
		super(data);
	}
}
