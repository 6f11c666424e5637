/*
 * Asynchronous loader for masked textures that always sample with Nearest filtering. loadAsync
 * unscrambles the image and its mask, merges the mask's alpha into the image, and keeps the
 * resulting PixmapTextureData in the holder. loadSync wraps that data in a NearestMaskedTexture
 * and applies the fixed filter and wrap. The holder links the two steps for one texture at a time.
 */
package app.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.Array;

import app.common.PixmapAlphaMerger;
import app.assets.NearestMaskedTexture;

public final class NearestMaskedTextureLoader extends AsynchronousAssetLoader<NearestMaskedTexture,
		NearestMaskedTextureLoader.NearestMaskedParameters>
{
	/**
	 * Passes the prepared texture data from loadAsync to loadSync.
	 */
	public final NearestTextureHolder textureHolder = new NearestTextureHolder();

	public NearestMaskedTextureLoader(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public NearestMaskedTexture loadSync(AssetManager am, String fileName, FileHandle file,
			NearestMaskedParameters parameter)
	{
		NearestMaskedTexture ntex = textureHolder.newNearestTexture(parameter);
		return ntex;
	}

	@Override
	public void loadAsync(AssetManager am, String fileName, FileHandle file, NearestMaskedParameters parameter)
	{
		textureHolder.create(file, parameter);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle resolve,
			NearestMaskedParameters parameter)
	{
		return null;
	}

	public static final class NearestTextureHolder
	{
		public PixmapTextureData textureData;

		void create(FileHandle file, NearestMaskedParameters p)
		{
			Pixmap srcPixmap = PixmapDecipher.decipherPixmap2(file, p.decipherKey);
			// The mask path is resolved as an internal file and unscrambled with the image's key.
			Pixmap maskPixmap = PixmapDecipher.decipherPixmap2(Gdx.files.internal(p.maskPath), p.decipherKey);
			Pixmap finalPixmap = PixmapAlphaMerger.mergeAlpha(srcPixmap, maskPixmap);
			// A null format keeps the merged pixmap's own format, and no mipmaps are built. The
			// final true hands the pixmap to the texture to dispose after upload.
			textureData = new PixmapTextureData(finalPixmap, null, false, true);
			// The source and mask pixmaps are freed once merged; only finalPixmap stays alive,
			// owned by the texture data.
			srcPixmap.dispose();
			maskPixmap.dispose();
		}

		NearestMaskedTexture newNearestTexture(NearestMaskedParameters p)
		{
			NearestMaskedTexture image = new NearestMaskedTexture(textureData);
			if (p != null) {
				image.setFilter(p.minFilter, p.magFilter);
				image.setWrap(p.uWrap, p.vWrap);
			}

			return image;
		}
	}

	public static final class NearestMaskedParameters extends AssetLoaderParameters<NearestMaskedTexture>
	{
		public String decipherKey;
		public String maskPath;
		/**
		 * Filters and wraps are final, so every texture from this loader uses Nearest sampling and
		 * clamps to the edge.
		 */
		public final TextureFilter minFilter = TextureFilter.Nearest;
		public final TextureFilter magFilter = minFilter;
		public final TextureWrap uWrap = TextureWrap.ClampToEdge;
		public final TextureWrap vWrap = uWrap;
	}

}
