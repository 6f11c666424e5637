/*
 * Synchronous loader that builds Spine skeleton data from a binary skeleton file and a packed
 * atlas. getDependencies queues the atlas named by atlasPath, passing on the decipher key. load
 * fetches that atlas, reads the binary at skeletonPath against it, and bundles atlas, file handle
 * and SkeletonData into a SpineSkeletonAsset. The asset's own file argument is not read.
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
import com.esotericsoftware.spine.SkeletonBinary;

import com.esotericsoftware.spine.SkeletonData;
import app.assets.PackedAtlasAsset;
import app.assets.SpineSkeletonAsset;

public final class SpineSkeletonLoader extends SynchronousAssetLoader<SpineSkeletonAsset,
		SpineSkeletonLoader.SpineParameters>
{
	public SpineSkeletonLoader(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public SpineSkeletonAsset load(AssetManager am, String fileName, FileHandle file, SpineParameters parameter)
	{
		// The atlas is ready here because getDependencies queued it under this path; load
		// therefore needs parameters with atlasPath set.
		PackedAtlasAsset atlas = am.get(parameter.atlasPath, PackedAtlasAsset.class);
		// The skeleton comes from skeletonPath, which can differ from the file name the asset was
		// requested under.
		FileHandle skeletonFile = Gdx.files.internal(parameter.skeletonPath);

		SkeletonBinary skeletonReader = new SkeletonBinary(atlas);
		// A scale of 1 keeps bone positions and attachment sizes exactly as stored in the binary.
		skeletonReader.setScale(1.0F);
		// SkeletonBinary resolves attachments by region name in the atlas, so every region the
		// skeleton names must exist there.
		SkeletonData skeletonData = skeletonReader.readSkeletonData(skeletonFile);

		SpineSkeletonAsset spineData = new SpineSkeletonAsset();
		spineData.atlas = atlas;
		spineData.skeletonFile = skeletonFile;
		spineData.skeletonData = skeletonData;

		return spineData;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SpineParameters parameter)
	{
		Array<AssetDescriptor> deps = null;
		// Without an atlasPath no dependency is declared and the method returns null.
		if (parameter != null && parameter.atlasPath != null) {
			deps = new Array<AssetDescriptor>();
			AtlasLoader.AtlasParameters params = new AtlasLoader.AtlasParameters();
			params.decipherKey = parameter.decipherKey;
			deps.add(new AssetDescriptor(parameter.atlasPath, PackedAtlasAsset.class, params));
		}
		return deps;
	}

	public static final class SpineParameters extends AssetLoaderParameters<SpineSkeletonAsset>
	{
		public String decipherKey;
		public String atlasPath;
		public String skeletonPath;
	}

}
