package app.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A texture atlas whose page images MaskedAtlasLoader reads as masked ImageAsset textures.
 */
public class AtlasAsset extends TextureAtlas {

	public AtlasAsset(TextureAtlasData data) {
		super(data);
	}
}
