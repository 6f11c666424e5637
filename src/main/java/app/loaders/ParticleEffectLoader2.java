/*
 * Synchronous loader for particle effects that takes their images either from a packed atlas or
 * from loose files. When atlasPath is set, getDependencies queues that atlas, passing on the
 * decipher key, and load reads the effect against it. Otherwise there are no dependencies, and the
 * images are read from the effect file's own folder.
 */
package app.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.assets.PackedAtlasAsset;
import app.assets.ParticleAsset;

public final class ParticleEffectLoader2 extends SynchronousAssetLoader<ParticleAsset,
		ParticleEffectLoader2.ParticleParameters>
{

	public ParticleEffectLoader2(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public ParticleAsset load(AssetManager am, String fileName, FileHandle file, ParticleParameters parameter)
	{
		ParticleAsset effect = new ParticleAsset();
		if (parameter != null && parameter.atlasPath != null) {
			// The atlas is already loaded at this point, because getDependencies queued it under
			// this same path.
			PackedAtlasAsset atlasAsset = am.get(parameter.atlasPath, PackedAtlasAsset.class);
			effect.load(file, atlasAsset, null);
		} else {
			// With no atlas, image files are looked up next to the effect file.
			FileHandle imgDir = file.parent();
			effect.load(file, imgDir);
		}

		return effect;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleParameters parameter)
	{
		Array<AssetDescriptor> deps = null;
		if (parameter != null && parameter.atlasPath != null) {
			deps = new Array<AssetDescriptor>();
			AtlasLoader.AtlasParameters params = new AtlasLoader.AtlasParameters();
			// The key is forwarded so AtlasLoader can pass it on to every page texture.
			params.decipherKey = parameter.decipherKey;
			deps.add(new AssetDescriptor(parameter.atlasPath, PackedAtlasAsset.class, params));
		}
		// Null here means the effect has no dependencies.
		return deps;
	}

	public static final class ParticleParameters extends AssetLoaderParameters<ParticleAsset>
	{
		public String decipherKey;
		public String atlasPath;
	}

}
