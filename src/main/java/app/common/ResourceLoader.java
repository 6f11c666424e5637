/*
 * Wraps a libGDX AssetManager so callers ask for an asset by type and bare name and get it loaded
 * synchronously on first use. get prefixes the name with the type's directory from directoryByType
 * to form a key, looks up the key's resolved file path in pathByKey, and returns the loaded asset.
 * Otherwise it falls back to load, which picks the extension and loader parameters per type,
 * queues the file, blocks in finishLoading and records key to path. dependents links a parent key
 * to child keys so unloadDependents can unload them together.
 */
package app.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

import app.util.MessageFormatter;
import app.loaders.AnimationLoader;
import app.loaders.AnimationLoader2;
import app.loaders.AtlasLoader;
import app.loaders.ComposedObjectLoader;
import app.loaders.FreeSkeletonPoolAssetLoader;
import app.loaders.MaskedAtlasLoader;
import app.loaders.MaskedTextureLoader;
import app.loaders.NearestMaskedTextureLoader;
import app.loaders.ParticleEffectLoader2;
import app.loaders.PlainTextureLoader;
import app.loaders.RawLoader;
import app.loaders.SpineSkeletonLoader;
import app.loaders.SpineSkeletonLoader2;
import app.loaders.TextureAssetLoader;
import app.parts.ComposedPart;
import app.assets.AnimationAsset;
import app.assets.AnimationData;
import app.assets.AtlasAsset;
import app.assets.FreeSkeletonPoolAsset;
import app.assets.ImageAsset;
import app.assets.ModelAsset;
import app.assets.NearestMaskedTexture;
import app.assets.PackedAtlasAsset;
import app.assets.ParticleAsset;
import app.assets.RawAsset;
import app.assets.SpineBundle;
import app.assets.SpineSkeletonAsset;
import app.assets.TextureAsset;
import app.model.AssetEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <code>ResourceLoader</code>
 * 说明：资源加载类（二次封装AssetManager）
 */
public final class ResourceLoader implements Disposable {

	/**
	 * 资源类型与目录对应关系
	 */
	public static final HashMap directoryByType;

	/**
	 * 父资源与子资源依赖关系
	 */
	public final HashMap dependents;

	/**
	 * 资源Key与路径的对应关系
	 */
	public final HashMap pathByKey;

	/**
	 * Key set consulted by isLocked; unloadDependents drops only the parent key from it, and
	 * dispose empties it.
	 */
	public final HashSet pinned;

	/**
	 * Second key set with the same role in isLocked and the same removals in unloadDependents and
	 * dispose.
	 */
	public final HashSet permanent;

	/**
	 * Owned AssetManager; dispose disposes it together with every asset it still holds.
	 */
	public AssetManager assets;

	public ResourceLoader() {
		dependents = new HashMap();
		pathByKey = new HashMap();
		pinned = new HashSet();
		permanent = new HashSet();
		// One internal-file resolver is shared by the manager and every custom loader, so all
		// paths resolve against the application's internal files.
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		assets = new AssetManager(resolver);

		// Custom asset classes need an explicit loader; the Texture, Music, Sound, BitmapFont and
		// ParticleEffect branches of load use the AssetManager's built-in loaders.
		assets.setLoader(ModelAsset.class, new PlainTextureLoader(resolver));
		assets.setLoader(ImageAsset.class, new MaskedTextureLoader(resolver));

		assets.setLoader(PackedAtlasAsset.class, new AtlasLoader(resolver));
		assets.setLoader(AtlasAsset.class, new MaskedAtlasLoader(resolver));

		assets.setLoader(TextureAsset.class, new TextureAssetLoader(resolver));
		assets.setLoader(NearestMaskedTexture.class, new NearestMaskedTextureLoader(resolver));

		assets.setLoader(ParticleAsset.class, new ParticleEffectLoader2(resolver));

		assets.setLoader(SpineBundle.class, new SpineSkeletonLoader2(resolver));
		assets.setLoader(SpineSkeletonAsset.class, new SpineSkeletonLoader(resolver));

		assets.setLoader(RawAsset.class, new RawLoader(resolver));

		assets.setLoader(AnimationData.class, new AnimationLoader(resolver));
		assets.setLoader(AnimationAsset.class, new AnimationLoader2(resolver));
		assets.setLoader(ComposedPart.class, new ComposedObjectLoader(resolver));
		assets.setLoader(FreeSkeletonPoolAsset.class, new FreeSkeletonPoolAssetLoader(resolver));

		assets.setErrorListener(new AssetErrorLogger());
		
		// Registers this manager with Texture so libGDX can reload managed textures loaded through
		// it after the graphics context is lost.
		Texture.setAssetManager(assets);
	}

	/**
	 * 根据资源路径获取文件句柄
	 */
	public static FileHandle getInternalFile(String path) {
		// Resolves against the same internal root the AssetManager uses; load calls it to test
		// whether a .png or .mp3 variant exists.
		return Gdx.files.internal(path);
	}

	/**
	 * 根据资源目录和文件名拼装资源路径
	 */
	public static String resolvePath(String directory, String fileName) {
		// load also uses this to append an extension to a key, as in resolvePath(key, ".png").
		return MessageFormatter.join(directory, fileName);
	}

	/**
	 * 根据资源目录和文件名拼装得到无后缀名的资源路径
	 */
	public static String resolveWithoutExtension(String directory, String fileName) {
		// Cuts at the last dot, so "a.b.png" becomes "a.b"; a name without a dot makes lastIndexOf
		// return -1 and substring throw StringIndexOutOfBoundsException.
		fileName = fileName.substring(0, fileName.lastIndexOf("."));
		return MessageFormatter.join(directory, fileName);
	}

	/**
	 * 检查资源是否未被锁定（两个集合中都没有该Key时返回true）
	 */
	public boolean isLocked(String key) {
		if (pinned.contains(key)) {
			ArrayList list = new ArrayList(pinned);
			Collections.sort(list);
			list.toString();
			return false;
		}
		if (permanent.contains(key)) {
			ArrayList list = new ArrayList(permanent);
			Collections.sort(list);
			list.toString();
			return false;
		}
		return true;
	}

	/**
	 * 获取资源
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> type, String fileName) {
		Object o = null;
		// Types missing from directoryByType, such as RawAsset or ModelAsset, get no prefix, so
		// their key is the bare file name.
		String directory = (String) directoryByType.get(type);
		if (directory == null) {
			directory = "";
		}
		String key = MessageFormatter.join(directory, fileName);
		// pathByKey holds the resolved file including the extension load chose, so a repeated get
		// for the same key skips the file-existence probes.
		String path = (String) pathByKey.get(key);
		// The isLoaded check lets a stale path entry fall through to load instead of making
		// AssetManager.get throw for an asset that is not loaded.
		if (path != null && !"".equals(path) && assets.isLoaded(path)) {
			o = assets.get(path, type);
		}
		if (o == null) {
			try {
				// load receives the already-prefixed key, for example the one built from "sound/"
				// and "click". Any exception, including a missing file, is printed and null is
				// returned, so callers such as RegionFactory must check for null.
				o = load(key, type);
			} catch (Exception e) {
				e.toString();
				type.toString();
				e.printStackTrace();
			}
		}
		return (T) o;
	}

	/**
	 * 释放资源
	 */
	@Override
	public void dispose() {
		// Disposes the manager and its assets, then empties the bookkeeping so no key still points
		// at a disposed asset.
		assets.dispose();
		pathByKey.clear();
		dependents.clear();
		pinned.clear();
		permanent.clear();
	}

	/**
	 * 加载指定的资源
	 */
	public Object load(String fileName, Class type) {
		type.toString();
		Object asset = null;
		// Every branch follows one pattern: derive the file path from the key, registerPath it,
		// queue it with type-specific parameters, block in finishLoading until the whole queue is
		// done, then fetch it. A type with no branch here, such as RawAsset, AnimationData or
		// ImageAsset, leaves asset null without loading anything.
		if (type == NearestMaskedTexture.class) {
			String path = resolvePath(fileName, ".bat");
			registerPath(fileName, path);
			NearestMaskedTextureLoader.NearestMaskedParameters param = new NearestMaskedTextureLoader.NearestMaskedParameters();
			// The mask file sits beside the texture, with ".mask" in place of ".bat" in the path.
			String maskFile = path.replace(".bat", ".mask");
			param.maskPath = maskFile;
			param.decipherKey = "0123456789101112";
			assets.load(path, NearestMaskedTexture.class, param);
			assets.finishLoading();
			asset = assets.get(path, NearestMaskedTexture.class);
		} else if (type == TextureAsset.class) {
			String path = resolvePath(fileName, ".png");

			// .png is preferred; if it is absent, the .jpg path is used without checking, so when
			// neither exists the load throws and get returns null.
			if (!getInternalFile(path).exists()) {
				path = resolvePath(fileName, ".jpg");
			}

			// Registered after the fallback so pathByKey records the extension actually loaded.
			registerPath(fileName, path);

			TextureAssetLoader.TextureAssetParameter param = new TextureAssetLoader.TextureAssetParameter();
			// Linear filtering is applied for both minification and magnification at load time.
			param.minFilter = Texture.TextureFilter.Linear;
			param.magFilter = Texture.TextureFilter.Linear;

			assets.load(path, TextureAsset.class, param);
			assets.finishLoading();
			asset = assets.get(path, TextureAsset.class);
		} else if (type == Texture.class) {
			String path = resolvePath(fileName, ".png");
			if (!getInternalFile(path).exists()) {
				path = resolvePath(fileName, ".jpg");
			}
			registerPath(fileName, path);
			TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
			param.minFilter = Texture.TextureFilter.Linear;
			param.magFilter = Texture.TextureFilter.Linear;
			assets.load(path, Texture.class, param);
			assets.finishLoading();
			asset = assets.get(path, Texture.class);
		} else if (type == AtlasAsset.class) {
			String path = resolvePath(fileName, ".atlas");
			registerPath(fileName, path);
			MaskedAtlasLoader.MaskedAtlasParameters param = new MaskedAtlasLoader.MaskedAtlasParameters();
			param.decipherKey = "0123456789101112";
			assets.load(path, AtlasAsset.class, param);
			assets.finishLoading();
			asset = assets.get(path, AtlasAsset.class);
		} else if (type == PackedAtlasAsset.class) {
			String path = resolvePath(fileName, ".atlas");
			registerPath(fileName, path);
			AtlasLoader.AtlasParameters param = new AtlasLoader.AtlasParameters();
			param.decipherKey = "0123456789101112";
			assets.load(path, PackedAtlasAsset.class, param);
			assets.finishLoading();
			asset = assets.get(path, PackedAtlasAsset.class);
		} else if (type == Music.class) {
			String path = resolvePath(fileName, ".mp3");
			// .mp3 is tried first, otherwise .ogg, by the same rule as the image extensions; Sound
			// below does the same.
			if (!getInternalFile(path).exists()) {
				path = resolvePath(fileName, ".ogg");
			}
			registerPath(fileName, path);
			assets.load(path, Music.class);
			assets.finishLoading();
			asset = assets.get(path, Music.class);
		} else if (type == Sound.class) {
			String path = resolvePath(fileName, ".mp3");
			if (!getInternalFile(path).exists()) {
				path = resolvePath(fileName, ".ogg");
			}
			registerPath(fileName, path);
			assets.load(path, Sound.class);
			assets.finishLoading();
			asset = assets.get(path, Sound.class);
		} else if (type == BitmapFont.class) {
			String path = resolvePath(fileName, ".fnt");
			registerPath(fileName, path);
			assets.load(path, BitmapFont.class);
			assets.finishLoading();
			asset = assets.get(path, BitmapFont.class);
		} else if (type == ParticleEffect.class) {
			String path = resolvePath(fileName, ".p");
			registerPath(fileName, path);
			ParticleEffectLoader.ParticleEffectParameter param = new ParticleEffectLoader.ParticleEffectParameter();
			// Emitter image files are looked up in the particle/ directory rather than next to the
			// .p file.
			param.imagesDir = getInternalFile("particle/");
			assets.load(path, ParticleEffect.class, param);
			assets.finishLoading();
			asset = assets.get(path, ParticleEffect.class);
		} else if (type == ParticleAsset.class) {
			String path = resolvePath(fileName, ".p");
			registerPath(fileName, path);
			ParticleEffectLoader2.ParticleParameters param = new ParticleEffectLoader2.ParticleParameters();
			// Every ParticleAsset draws its images from the one shared particle/particle atlas,
			// not from a per-effect atlas.
			param.atlasPath = resolvePath("particle/particle", ".atlas");
			param.decipherKey = "0123456789101112";
			assets.load(path, ParticleAsset.class, param);
			assets.finishLoading();
			asset = assets.get(path, ParticleAsset.class);
		} else if (type == SpineBundle.class) {
			String path = resolvePath(fileName, ".skel");
			registerPath(fileName, path);
			SpineSkeletonLoader2.SpineSkeletonParameter param = new SpineSkeletonLoader2.SpineSkeletonParameter();
			param.skeletonPath = path;
			// The atlas is expected beside the skeleton with the same base name, so
			// spine/hero.skel pairs with spine/hero.atlas.
			param.atlasPath = path.replace(".skel", ".atlas");
			assets.load(path, SpineBundle.class, param);
			assets.finishLoading();
			asset = assets.get(path, SpineBundle.class);
		} else if (type == SpineSkeletonAsset.class) {
			String path = resolvePath(fileName, ".skel");
			registerPath(fileName, path);
			SpineSkeletonLoader.SpineParameters param = new SpineSkeletonLoader.SpineParameters();
			param.decipherKey = "0123456789101112";
			param.skeletonPath = path;
			param.atlasPath = path.replace(".skel", ".atlas");
			assets.load(path, SpineSkeletonAsset.class, param);
			assets.finishLoading();
			asset = assets.get(path, SpineSkeletonAsset.class);
		}
		return asset;
	}

	/**
	 * Loads a resources.xml entry again for the current locale (after a language change): the
	 * I18N bundles of "values/" or the runtime fonts of "freefonts.xml". What was loaded from the
	 * entry is unloaded first; the new loads are queued, so update() finishes them.
	 */
	public void loadLocaleResource(String path) {
		ResourceManager resourceManager = ResourceManager.getInstance();
		for (List<AssetEntry> entries : resourceManager.getGroups().values()) {
			for (AssetEntry entry : entries) {
				// Only the first entry across all groups whose path matches is reloaded; if none
				// matches, nothing is unloaded either.
				if (entry.path.equals(path)) {
					// The entry path serves as the parent key in dependents, so its previously
					// loaded children are unloaded before the loader for the entry's type queues
					// the new ones.
					unloadDependents(path);
					resourceManager.getLoaders().get(entry.type).load(entry);
					return;
				}
			}
		}
	}

	/**
	 * 注册父子资源依赖关系
	 */
	public void addDependency(String parent, String child) {
		// A parent's child set is created on first use; adding the same child twice leaves one
		// entry because the set is a HashSet.
		Set children = (Set) dependents.get(parent);
		if (children == null) {
			children = new HashSet();
			dependents.put(parent, children);
		}
		children.add(child);
	}

	/**
	 * 保存资源名称与路径的对应关系
	 */
	public void registerPath(String key, String path) {
		// A later registration for the same key replaces the earlier path, such as a retry that
		// switches from .png to .jpg.
		pathByKey.put(key, path);
	}

	/**
	 * 卸载依赖资源
	 */
	public void unloadDependents(String parent) {
		Set children = (Set) dependents.get(parent);
		if (children != null) {
			// Children are matched by key through pathByKey; a child whose asset is not loaded
			// keeps its path entry and is not unloaded.
			for (Iterator iter = children.iterator(); iter.hasNext();) {
				String key = (String) iter.next();
				String path = (String) pathByKey.get(key);
				if (path != null) {
					if (assets.isLoaded(path)) {
						// The mapping is removed before unloading so a later get for the child
						// goes through load again instead of asking for an unloaded path.
						pathByKey.remove(key);
						assets.unload(path);
						path.concat(" unloaded.");
					}
				}
			}
		}
		// The parent's own entry and its pinned and permanent marks are cleared even when it had
		// no children; the children's own marks and dependents entries stay as they are.
		dependents.remove(parent);
		pinned.remove(parent);
		permanent.remove(parent);
	}

	static {
		// get places these prefixes in front of file names and uses an empty prefix for any type
		// absent here.
		directoryByType = new HashMap();
		directoryByType.put(Texture.class, "image/");
		directoryByType.put(ImageAsset.class, "image/");
		directoryByType.put(TextureAtlas.class, "image/");
		directoryByType.put(PackedAtlasAsset.class, "image/");
		directoryByType.put(AtlasAsset.class, "image/");
		directoryByType.put(TextureAsset.class, "texture/");
		directoryByType.put(NearestMaskedTexture.class, "texture/");
		directoryByType.put(Sound.class, "sound/");
		directoryByType.put(Music.class, "music/");
		directoryByType.put(BitmapFont.class, "fnt/");
		directoryByType.put(ParticleEffect.class, "particle/");
		directoryByType.put(ParticleAsset.class, "particle/");
		directoryByType.put(SpineBundle.class, "spine/");
		directoryByType.put(SpineSkeletonAsset.class, "spine/");
	}
}
