/*
 * Turns an image file into a TextureAsset in the AssetManager's two phases. The decoded
 * TextureData is handed from loadAsync to loadSync through the public textureData field. Filters
 * come from the parameter, and when the parameter is null, setFilter is skipped.
 */
package app.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;

import app.assets.TextureAsset;

/**
 * Loader for plain png/jpg textures: the image is decoded in loadAsync and the texture is made in
 * loadSync on the render thread, so an instance serves one asset at a time.
 */
public final class TextureAssetLoader extends AsynchronousAssetLoader<TextureAsset,
		TextureAssetLoader.TextureAssetParameter>
{
	public TextureData textureData;

	public TextureAssetLoader(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager am, String fileName, FileHandle file, TextureAssetParameter parameter)
	{
		// A null format keeps the file's own pixel format, and false means no mipmaps are
		// generated.
		textureData = TextureData.Factory.loadFromFile(file, null, false);
		// Preparing decodes the pixels here, on the manager's loader thread, so loadSync only has
		// to build the texture.
		if (!textureData.isPrepared()) {
			textureData.prepare();
		}
	}

	@Override
	public TextureAsset loadSync(AssetManager am, String fileName, FileHandle file, TextureAssetParameter parameter)
	{
		// This reads whatever the most recent loadAsync stored in textureData.
		TextureAsset texture = new TextureAsset(textureData);
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
		}
		return texture;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureAssetParameter parameter)
	{
		return null;
	}

	public static final class TextureAssetParameter extends AssetLoaderParameters<TextureAsset>
	{
		/**
		 * Both filters default to Nearest when a parameter is supplied without changing them.
		 */
		public TextureFilter minFilter = TextureFilter.Nearest;
		public TextureFilter magFilter = TextureFilter.Nearest;
	}
}
