/*
 * Lets the AssetManager hold a FreeSkeletonPool entry without reading any file. load builds an
 * empty FreeSkeletonPoolAsset, and getDependencies returns null, so nothing else is queued. As a
 * synchronous loader, it runs load on the thread that calls AssetManager.update.
 */
package app.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.assets.FreeSkeletonPoolAsset;

/**
 * Loader for "FreeSkeletonPool" entries: the asset reads no file; it only marks how long the
 * skeleton pools may keep their data.
 */
public final class FreeSkeletonPoolAssetLoader extends SynchronousAssetLoader<FreeSkeletonPoolAsset, AssetLoaderParameters<FreeSkeletonPoolAsset>>
{
	public FreeSkeletonPoolAssetLoader(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public FreeSkeletonPoolAsset load(AssetManager am, String fileName, FileHandle file, AssetLoaderParameters<FreeSkeletonPoolAsset> parameter)
	{
		// fileName, file and parameter are all ignored, so every entry yields an identical asset.
		return new FreeSkeletonPoolAsset();
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<FreeSkeletonPoolAsset> parameter)
	{
		return null;
	}
}
