/*
 * Loads a masked texture atlas in two passes under AssetManager. getDependencies parses the
 * description into atlasData and queues one ImageAsset for each page through MaskedTextureLoader,
 * giving each page its own mask path. load then points each page's texture at the loaded
 * ImageAsset and wraps the data in an AtlasAsset. atlasData links the two calls, so they must run
 * in that order for the same file on one instance.
 */
package app.loaders;

import app.common.ResourceLoader;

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

import java.util.HashMap;

import app.assets.AtlasAsset;
import app.assets.ImageAsset;

public final class MaskedAtlasLoader extends SynchronousAssetLoader<AtlasAsset,
		MaskedAtlasLoader.MaskedAtlasParameters>
{
	/**
	 * Set by getDependencies and consumed by load for the same atlas.
	 */
	public TextureAtlasData atlasData;

	public MaskedAtlasLoader(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public AtlasAsset load(AssetManager assetManager, String fileName, FileHandle file, MaskedAtlasParameters parameter)
	{
		for (Page page : atlasData.getPages()) {
			// Slashes are normalised to match the key under which AssetDescriptor registered the
			// dependency.
			page.texture = assetManager.get(page.textureFile.path().replaceAll("\\\\", "/"), ImageAsset.class);
		}

		return new AtlasAsset(atlasData);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, MaskedAtlasParameters parameter)
	{
		// Page images are resolved relative to the atlas file's folder.
		FileHandle imageDir = file.parent();
		
		if (parameter != null) {
			atlasData = new TextureAtlasData(file, imageDir, false);
		} else {
			atlasData = new TextureAtlasData(file, imageDir, false);
		}

		Array<AssetDescriptor> dependencies = new Array();
		for (Page page : atlasData.getPages()) {
			MaskedTextureLoader.MaskedParameters images = new MaskedTextureLoader.MaskedParameters();
			images.format = page.format;
			images.useMipMaps = page.useMipMaps;
			// Filtering is forced to Linear for every page; format and mipmaps follow the page
			// entry.
			images.minFilter = TextureFilter.Linear;
			images.magFilter = TextureFilter.Linear;
			images.decipherKey = parameter.decipherKey;
			String texturePath = page.textureFile.path();
			// reading the field makes sure ResourceLoader is initialised
			HashMap resources = ResourceLoader.directoryByType;
			// The mask file is the texture path with ".bat" replaced by ".mask", so "ui/page1.bat"
			// gives "ui/page1.mask". replace changes every occurrence, and a path without ".bat"
			// is returned unchanged and used as its own mask.
			images.maskPath = texturePath.replace(".bat", ".mask");

			AssetDescriptor descriptor = new AssetDescriptor(page.textureFile, ImageAsset.class, images);
			dependencies.add(descriptor);
		}

		return dependencies;
	}

	public static final class MaskedAtlasParameters extends AssetLoaderParameters<AtlasAsset>
	{
		public String decipherKey;
	}

}
