/*
 * Synchronous AssetManager loader whose load step passes the asset's file name and the parameter's
 * sourcePath to AnimationCache, so the decoded animation lives in that cache rather than in the
 * returned asset. The AnimationData it returns is always a new object, whether or not caching
 * succeeded.
 */
package app.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.common.AnimationCache;
import app.assets.AnimationData;

public final class AnimationLoader extends SynchronousAssetLoader<AnimationData, AnimationLoader.AnimationParameters>
{
	public AnimationLoader(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public AnimationData load(AssetManager manager, String fileName, FileHandle file, AnimationParameters parameter)
	{
		try {
			AnimationCache.loadAnimation(fileName, parameter.sourcePath);
		} catch (Exception e) {
			// Any failure is logged and swallowed, so load still returns normally. A null
			// parameter also ends up here, because it fails on sourcePath inside the try.
			Gdx.app.error("AnimationLoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
		}
		return new AnimationData();
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AnimationParameters parameter)
	{
		// Null tells AssetManager there is nothing to load first.
		return null;
	}

	public static final class AnimationParameters extends AssetLoaderParameters<AnimationData>
	{
		public String sourcePath;
	}

}
