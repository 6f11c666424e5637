/*
 * Asynchronous loader that builds a texture from a scrambled image plus a scrambled mask image.
 * loadAsync runs off the render thread: it unscrambles both files, merges the mask's alpha into
 * the image, and leaves the resulting PixmapTextureData in the holder. loadSync then runs on the
 * render thread and wraps that data in an ImageAsset with the requested filter and wrap. The
 * holder is the only link between the two steps, so one instance prepares one texture at a time.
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
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.Array;

import app.common.PixmapAlphaMerger;
import app.assets.ImageAsset;

public final class MaskedTextureLoader extends AsynchronousAssetLoader<ImageAsset,
		MaskedTextureLoader.MaskedParameters>
{
	/**
	 * Carries the prepared texture data from loadAsync to the matching loadSync call.
	 */
	public final MaskedTextureHolder textureHolder = new MaskedTextureHolder();

	public MaskedTextureLoader(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public ImageAsset loadSync(AssetManager am, String fileName, FileHandle file, MaskedParameters parameter)
	{
		ImageAsset image = textureHolder.newMaskedTexture(parameter);
		return image;
	}

	@Override
	public void loadAsync(AssetManager am, String fileName, FileHandle file, MaskedParameters parameter)
	{
		textureHolder.create(file, parameter);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle resolve, MaskedParameters parameter)
	{
		return null;
	}

	public static final class MaskedTextureHolder
	{
		public PixmapTextureData textureData;

		void create(FileHandle file, MaskedParameters p)
		{
			// Without parameters these defaults apply: a null format lets the texture data use the
			// pixmap's own format, and no mipmaps are built.
			Format format = null;
			boolean useMipMaps = false;
			if (p != null) {
				format = p.format;
				useMipMaps = p.useMipMaps;
			}

			Pixmap srcPixmap = PixmapDecipher.decipherPixmap2(file, p.decipherKey);
			// The mask is read as an internal file rather than through this loader's resolver, and
			// is unscrambled with the same key as the image.
			Pixmap maskPixmap = PixmapDecipher.decipherPixmap2(Gdx.files.internal(p.maskPath), p.decipherKey);
			Pixmap finalPixmap = PixmapAlphaMerger.mergeAlpha(srcPixmap, maskPixmap);
			// The final true means the texture disposes finalPixmap once it has been uploaded.
			textureData = new PixmapTextureData(finalPixmap, format, useMipMaps, true);
			// Only the two inputs are disposed here. This requires finalPixmap to be a separate
			// pixmap, since the texture data keeps it until upload.
			srcPixmap.dispose();
			maskPixmap.dispose();
		}

		ImageAsset newMaskedTexture(MaskedParameters p)
		{
			ImageAsset image = new ImageAsset(textureData);
			if (p != null) {
				// Filter and wrap are applied only when parameters exist; otherwise the asset
				// keeps its own defaults.
				image.setFilter(p.minFilter, p.magFilter);
				image.setWrap(p.uWrap, p.vWrap);
			}

			return image;
		}
	}

	public static final class MaskedParameters extends AssetLoaderParameters<ImageAsset>
	{
		public String decipherKey;
		public String maskPath;
		public Format format = null;
		public boolean useMipMaps = false;
		public TextureFilter minFilter = TextureFilter.Nearest;
		/**
		 * magFilter copies minFilter's value at construction, so both start as Nearest. Changing
		 * minFilter afterwards leaves magFilter unchanged.
		 */
		public TextureFilter magFilter = minFilter;
		/**
		 * Wrap is fixed at ClampToEdge on both axes and cannot be overridden.
		 */
		public final TextureWrap uWrap = TextureWrap.ClampToEdge;
		public final TextureWrap vWrap = uWrap;

		public MaskedParameters()
		{
		}
	}

}
