/*
 * Asynchronous loader for plain scrambled textures; AtlasLoader uses it for each atlas page.
 * loadAsync unscrambles the file through PixmapDecipher and keeps the PixmapTextureData in the
 * holder. loadSync, on the render thread, wraps that data in a ModelAsset and applies the filter
 * and wrap. The holder links the two steps for one texture at a time.
 */
package app.loaders;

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

import app.assets.ModelAsset;

public final class PlainTextureLoader extends AsynchronousAssetLoader<ModelAsset,
		PlainTextureLoader.PlainTextureParameters>
{
	/**
	 * Holds the data prepared by loadAsync until loadSync turns it into a ModelAsset.
	 */
	public final PlainTextureHolder textureHolder = new PlainTextureHolder();

	public PlainTextureLoader(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public ModelAsset loadSync(AssetManager am, String fileName, FileHandle file, PlainTextureParameters parameter)
	{
		ModelAsset image = textureHolder.newMaskedTexture(parameter);
		return image;
	}

	@Override
	public void loadAsync(AssetManager am, String fileName, FileHandle file, PlainTextureParameters parameter)
	{
		textureHolder.create(file, parameter);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle resolve, PlainTextureParameters param)
	{
		return null;
	}

	public static final class PlainTextureHolder
	{
		public PixmapTextureData textureData;

		void create(FileHandle file, PlainTextureParameters p)
		{
			// These defaults apply without parameters; a null format means the pixmap's own format
			// is used.
			Format format = null;
			boolean useMipMaps = false;
			if (p != null) {
				format = p.format;
				useMipMaps = p.useMipMaps;
			}

			Pixmap srcPixmap = PixmapDecipher.decipherPixmap2(file, p.decipherKey);
			// The final true means the texture disposes srcPixmap once it has been uploaded.
			textureData = new PixmapTextureData(srcPixmap, format, useMipMaps, true);
		}

		ModelAsset newMaskedTexture(PlainTextureParameters p)
		{
			// Uses whatever textureData the last create call left, so create must have run first
			// for this same file.
			ModelAsset image = new ModelAsset(textureData);
			if (p != null) {
				image.setFilter(p.minFilter, p.magFilter);
				image.setWrap(p.uWrap, p.vWrap);
			}

			return image;
		}
	}

	public static final class PlainTextureParameters extends AssetLoaderParameters<ModelAsset>
	{
		public String decipherKey;
		public Format format = null;
		public boolean useMipMaps = false;
		public TextureFilter minFilter = TextureFilter.Nearest;
		/**
		 * Starts equal to minFilter (Nearest) but is not tied to it afterwards. AtlasLoader sets
		 * both to Linear.
		 */
		public TextureFilter magFilter = minFilter;
		/**
		 * Both wrap modes are fixed at ClampToEdge.
		 */
		public final TextureWrap uWrap = TextureWrap.ClampToEdge;
		public final TextureWrap vWrap = uWrap;

		public PlainTextureParameters()
		{
		}
	}

}
