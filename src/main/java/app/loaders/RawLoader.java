package app.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.assets.RawAsset;
import kotlin.jvm.internal.k_2;

/**
 * Loader for named action files: the file is registered in the shared action cache under the
 * short name in the parameters, and read when the action is first used.
 */
public final class RawLoader extends SynchronousAssetLoader<RawAsset, RawLoader.RawParameters>
{
	public RawLoader(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public RawAsset load(AssetManager am, String fileName, FileHandle file, RawParameters parameter)
	{
		k_2.actionCache().putAlias(parameter.path, fileName);
		return new RawAsset(parameter.path);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, RawParameters parameter)
	{
		return null;
	}

	public static final class RawParameters extends AssetLoaderParameters<RawAsset>
	{
		public String path;
	}
}
