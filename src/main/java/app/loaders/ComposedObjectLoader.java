/*
 * Builds a ComposedPart entirely from objects carried in the load parameters; the file handle is
 * never read. All the work happens in loadSync on the render thread. loadAsync does nothing and
 * there are no dependencies, so the parameters object is the only input and must be non-null.
 */
package app.loaders;

import app.common.StringUtils;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.parts.ComposedPart;
import app.parts.PrimaryPart;
import app.parts.SecondaryPart;

public final class ComposedObjectLoader extends AsynchronousAssetLoader<ComposedPart,
		ComposedObjectLoader.ComposedParameters>
{
	public ComposedObjectLoader(InternalFileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public ComposedPart loadSync(AssetManager am, String fileName, FileHandle file, ComposedParameters p)
	{
		PrimaryPart primary = p.firstPart;
		SecondaryPart secondary = p.secondPart;
		// The primary and secondary parts are used exactly as the caller placed them in the
		// parameters.
		ComposedPart part = new ComposedPart(primary, secondary);
		// The extra is added only when StringUtils reports the name as not blank.
		if (StringUtils.isNotBlank(p.extraName)) {
			part.addExtra(p.extraName);
		}
		return part;
	}

	@Override
	public void loadAsync(AssetManager am, String fileName, FileHandle file, ComposedParameters parameter)
	{
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ComposedParameters parameter)
	{
		// With no dependencies, the manager moves straight on to loadAsync and then loadSync.
		return null;
	}

	public static final class ComposedParameters extends AssetLoaderParameters<ComposedPart>
	{
		public PrimaryPart firstPart;
		public SecondaryPart secondPart;
		public String extraName;
	}

}
