/*
 * Loads a texture atlas in two passes under AssetManager. getDependencies parses the atlas
 * description into the atlasData field and queues one ModelAsset texture for each page, using
 * PlainTextureLoader parameters. load then sets each page's texture to the loaded ModelAsset and
 * wraps the data in a PackedAtlasAsset. The field carries state between the two calls, so load
 * only works after getDependencies has run for the same file on this instance.
 */
package app.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page;
import com.badlogic.gdx.utils.Array;

import app.assets.ModelAsset;
import app.assets.PackedAtlasAsset;

public final class AtlasLoader extends SynchronousAssetLoader<PackedAtlasAsset,
		AtlasLoader.AtlasParameters>
{
	/**
	 * Written by getDependencies and read by load. It holds the atlas most recently parsed by this
	 * loader instance.
	 */
	public TextureAtlasData atlasData;

	public AtlasLoader(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public PackedAtlasAsset load(AssetManager assetManager, String fileName, FileHandle file, AtlasParameters parameter)
	{
		for (Page page : atlasData.getPages()) {
			// Backslashes become forward slashes so the key matches the normalised path
			// AssetDescriptor stored for the dependency. For example, "atlas\page1.png" is looked
			// up as "atlas/page1.png".
			page.texture = assetManager.get(page.textureFile.path().replaceAll("\\\\", "/"), ModelAsset.class);
		}

		return new PackedAtlasAsset(atlasData);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AtlasParameters parameter)
	{
		FileHandle resXml = file;
		// Page image names in the description are resolved relative to the atlas file's own
		// folder.
		FileHandle imageDir = resXml.parent();

		if (parameter != null) {
			atlasData = new TextureAtlasData(resXml, imageDir, false);
		} else {
			atlasData = new TextureAtlasData(resXml, imageDir, false);
		}

		Array<AssetDescriptor> dependencies = new Array();
		for (Page page : atlasData.getPages()) {
			PlainTextureLoader.PlainTextureParameters images = new PlainTextureLoader.PlainTextureParameters();
			images.format = page.format;
			images.useMipMaps = page.useMipMaps;
			// Every page gets Linear filtering whatever the description says; only format and
			// mipmaps come from the page.
			images.minFilter = TextureFilter.Linear;
			images.magFilter = TextureFilter.Linear;
			// The key is forwarded so PlainTextureLoader can unscramble each page image.
			images.decipherKey = parameter.decipherKey;

			AssetDescriptor descriptor = new AssetDescriptor(page.textureFile, ModelAsset.class, images);
			dependencies.add(descriptor);
		}

		return dependencies;
	}

	public static final class AtlasParameters extends AssetLoaderParameters<PackedAtlasAsset>
	{
		public String decipherKey;
	}

}
