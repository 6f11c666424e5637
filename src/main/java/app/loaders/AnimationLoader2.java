package app.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.assets.AnimationAsset;
import kotlin.jvm.internal.k_2;

/**
 * Loader for UI layout files ("UI" entries): the named actors of the file go into the shared UI
 * cache, where templates are looked up by name.
 */
public final class AnimationLoader2 extends SynchronousAssetLoader<AnimationAsset, AnimationLoader2.UiParameters>
{
	public AnimationLoader2(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public AnimationAsset load(AssetManager am, String fileName, FileHandle file, UiParameters parameter)
	{
		k_2.uiCache().preload(fileName);
		return new AnimationAsset();
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, UiParameters parameter)
	{
		return null;
	}

	public static final class UiParameters extends AssetLoaderParameters<AnimationAsset>
	{
	}
}
