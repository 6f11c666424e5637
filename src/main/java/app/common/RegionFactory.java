/*
 * Returns a region covering a whole NearestMaskedTexture fetched through the shared resource
 * loader, optionally flipped. It throws when the loader yields null.
 */
package app.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.LorroLix;

import app.util.MessageFormatter;
import app.assets.NearestMaskedTexture;

/**
 * 贴图区域资源的工厂方法
 */
public final class RegionFactory {

	public static TextureRegion loadRegion(String name,boolean flipX,boolean flipY){
		Texture texture = (Texture) LorroLix.resourceLoader.get(NearestMaskedTexture.class, name);
		if (texture == null) {
			throw new RuntimeException(MessageFormatter.format("texture not exist,name=", name));
		}
		// This changes the filter on the cached texture itself, so every region already made from
		// it is drawn with Linear filtering too.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		TextureRegion region = new TextureRegion(texture);

		if(flipX || flipY){
			region = new TextureRegion(region);
		}
		region.flip(flipX, flipY);

		return region;
	}
}
