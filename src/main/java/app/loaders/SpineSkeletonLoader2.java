/*
 * Loads a binary Spine skeleton for the AssetManager in two phases. getDependencies queues
 * parameter.atlasPath as a TextureAtlas, and once the manager has that atlas, load reads the
 * skeleton from parameter.skeletonPath and packs the atlas, the file handle and the skeleton data
 * into one SpineBundle. Both paths come only from the parameter, so a null parameter fails, and
 * fileName and file go unused.
 */
package app.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;

import app.assets.SpineBundle;

/**
 * Loader for a binary Spine skeleton whose atlas is a plain libGDX atlas (loaded as its
 * dependency).
 */
public final class SpineSkeletonLoader2 extends SynchronousAssetLoader<SpineBundle,
		SpineSkeletonLoader2.SpineSkeletonParameter>
{
	public SpineSkeletonLoader2(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public SpineBundle load(AssetManager am, String fileName, FileHandle file, SpineSkeletonParameter parameter)
	{
		SpineBundle bundle = new SpineBundle();
		// This only works because getDependencies queued this atlas. am.get throws if the atlas is
		// not loaded.
		bundle.atlas = am.get(parameter.atlasPath, TextureAtlas.class);
		// The path is resolved straight through Gdx.files.internal, not through the loader's
		// resolver.
		bundle.skeletonFile = Gdx.files.internal(parameter.skeletonPath);
		// SkeletonBinary looks up attachment regions in this atlas.
		bundle.skeletonData = new SkeletonBinary(bundle.atlas).readSkeletonData(bundle.skeletonFile);
		return bundle;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SpineSkeletonParameter parameter)
	{
		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
		deps.add(new AssetDescriptor(parameter.atlasPath, TextureAtlas.class));
		return deps;
	}

	public static final class SpineSkeletonParameter extends AssetLoaderParameters<SpineBundle>
	{
		public String skeletonPath;
		public String atlasPath;
	}
}
