/*
 * Reads resources.xml into named groups of asset entries and queues each entry's files on the
 * shared LorroLix.resourceLoader through a handler chosen by the entry's type string. getInstance
 * builds the single manager, parses the config and caches it in ObjectRegistry; loadGroup then
 * collects a group's static entries plus any produced by an optional ItemSource class and passes
 * each to its handler. Each handler checks resourceLoader.isLocked, adds the path to permanent,
 * registers short names against internal paths, records dependencies and calls assets.load for
 * anything not yet loaded. update forwards to the asset queue, and unloadGroup moves the group's
 * paths from permanent into pinned.
 */
package app.common

import app.assets.AnimationAsset
import app.assets.AnimationData
import app.assets.FreeSkeletonPoolAsset
import app.assets.NearestMaskedTexture
import app.assets.PackedAtlasAsset
import app.assets.RawAsset
import app.assets.SpineBundle
import app.loaders.AnimationLoader as AnimationDataLoader
import app.loaders.AtlasLoader
import app.loaders.ComposedObjectLoader
import app.loaders.NearestMaskedTextureLoader
import app.loaders.RawLoader
import app.loaders.SpineSkeletonLoader2
import app.model.AssetEntry
import app.model.FontConfig
import app.model.FontMapping
import app.model.KeyMapping
import app.parts.ComposedPart
import app.parts.PrimaryPart
import app.parts.SecondaryPart
import app.registry.ObjectRegistry
import app.common.StringUtils as TextUtils2
import app.util.MessageFormatter
import com.badlogic.gdx.assets.loaders.I18NBundleLoader
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader
import com.badlogic.gdx.audio.Music
import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.ParticleEffect
import com.badlogic.gdx.utils.Disposable
import com.badlogic.gdx.utils.I18NBundle
import com.badlogic.gdx.utils.XmlReader
import com.lorrolix.common.LorroLix
import java.lang.reflect.InvocationTargetException
import java.util.Objects

/**
 * Holds the type-to-handler table and the parsed group config. dispose sets groups to null, after
 * which getGroupEntries and loadConfig throw on their non-null assertions, so the instance cannot
 * be reused after disposal.
 */
class ResourceManager : Disposable {
    /**
     * Keyed by the exact, case-sensitive type attribute from resources.xml; entries whose type has
     * no key here are skipped by loadGroup.
     */
    val loaders = HashMap<String, ResourceHandler>()
    /**
     * Group name to the entries parsed from resources.xml; nullable only so that dispose can clear
     * it.
     */
    var groups: HashMap<String, List<AssetEntry>>? = HashMap<String, List<AssetEntry>>()
    /**
     * Group name to the fully qualified name of an ItemSource class, taken from the group's
     * optional resourceLoader attribute.
     */
    val loaderClasses = HashMap<String, String>()

    /**
     * A handler returns true only when it queued at least one new load; already loaded assets and
     * paths that fail the isLocked check give false.
     */
    interface ResourceHandler {
        fun load(entry: AssetEntry): Boolean
    }

    /**
     * Queues the entry path as one PackedAtlasAsset, the path itself being registered as its own
     * short name and dependency.
     */
    class TextureLoader2 : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            // All handlers do nothing and return false when isLocked is false for the entry path.
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                // The internal path comes from resolvePath with an ".atlas" suffix; the same value
                // is the asset key checked and loaded below.
                val internalPath: String = ResourceLoader.resolvePath(path, ".atlas")
                resourceLoader.registerPath(path, internalPath)
                resourceLoader.addDependency(path, path)
                val parameter: AtlasLoader.AtlasParameters = AtlasLoader.AtlasParameters()
                parameter.decipherKey = "0123456789101112"
                if (!resourceLoader.assets.isLoaded(internalPath, PackedAtlasAsset::class.java)) {
                    resourceLoader.assets.load(internalPath, PackedAtlasAsset::class.java, parameter)
                    return true
                }
            }
            return false
        }
    }

    /**
     * Queues one NearestMaskedTexture whose mask file sits next to the image, found by swapping
     * the extension.
     */
    class TextureImageLoader : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                val internalPath: String = ResourceLoader.resolvePath(path, ".bat")
                resourceLoader.registerPath(path, internalPath)
                resourceLoader.addDependency(path, path)
                val parameter: NearestMaskedTextureLoader.NearestMaskedParameters = NearestMaskedTextureLoader.NearestMaskedParameters()
                // String replacement on the resolved path, so an internal path of "ui/bg.bat"
                // gives the mask path "ui/bg.mask"; every ".bat" in the path is replaced.
                parameter.maskPath = internalPath.replace(".bat", ".mask")
                parameter.decipherKey = "0123456789101112"
                if (!resourceLoader.assets.isLoaded(internalPath, NearestMaskedTexture::class.java)) {
                    resourceLoader.assets.load(internalPath, NearestMaskedTexture::class.java, parameter)
                    return true
                }
            }
            return false
        }
    }

    /**
     * Queues every .mp3 file in the entry's directory as a Sound, each under its own short name.
     */
    class SoundLoader : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            var result = false
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                val internalHandle = ResourceLoader.getInternalFile(path)
                val list = internalHandle.list(".mp3")
                if (list != null && list.size > 0) {
                    for (fileHandle in list) {
                        // The directory is first passed through MessageFormatter.joinPath with
                        // "/", whereas MusicLoader uses the raw path for the same two calls.
                        val shortPath = ResourceLoader.resolveWithoutExtension(MessageFormatter.joinPath(path, "/"), fileHandle.name())
                        val internalPath = ResourceLoader.resolvePath(MessageFormatter.joinPath(path, "/"), fileHandle.name())
                        resourceLoader.registerPath(shortPath, internalPath)
                        // The directory path becomes the parent of every file's short name, so the
                        // whole folder hangs off the one entry.
                        resourceLoader.addDependency(path, shortPath)
                        // Each file is checked on its own, so a partly loaded folder only queues
                        // the missing files and still returns true.
                        if (!resourceLoader.assets.isLoaded(internalPath, Sound::class.java)) {
                            resourceLoader.assets.load(internalPath, Sound::class.java)
                            result = true
                        }
                    }
                }
            }
            return result
        }
    }

    /**
     * Same scan as SoundLoader but loads the .mp3 files as streamed Music, and builds names from
     * the path without joinPath.
     */
    class MusicLoader : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            var result = false
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                val internalHandle = ResourceLoader.getInternalFile(path)
                val list = internalHandle.list(".mp3")
                if (list != null && list.size > 0) {
                    for (handle in list) {
                        val resolveWithoutExtension = ResourceLoader.resolveWithoutExtension(path, handle.name())
                        val internalPath = ResourceLoader.resolvePath(path, handle.name())
                        resourceLoader.registerPath(resolveWithoutExtension, internalPath)
                        resourceLoader.addDependency(path, resolveWithoutExtension)
                        if (!resourceLoader.assets.isLoaded(internalPath, Music::class.java)) {
                            resourceLoader.assets.load(internalPath, Music::class.java)
                            result = true
                        }
                    }
                }
            }
            return result
        }
    }

    /**
     * Queues every .fnt file in the directory as a BitmapFont, registering each under its short
     * name and as a dependency of the directory.
     */
    class BitmapFontLoader : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            var result = false
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                val internalHandle = ResourceLoader.getInternalFile(path)
                val list = internalHandle.list(".fnt")
                if (list != null && list.size > 0) {
                    for (handle in list) {
                        val resolveWithoutExtension = ResourceLoader.resolveWithoutExtension(path, handle.name())
                        val internalPath = ResourceLoader.resolvePath(path, handle.name())
                        resourceLoader.registerPath(resolveWithoutExtension, internalPath)
                        resourceLoader.addDependency(path, resolveWithoutExtension)
                        if (!resourceLoader.assets.isLoaded(internalPath, BitmapFont::class.java)) {
                            resourceLoader.assets.load(internalPath, BitmapFont::class.java)
                            result = true
                        }
                    }
                }
            }
            return result
        }
    }

    /**
     * Reads an XML font description at the entry path and queues one ComposedPart per declared
     * font, built from LorroLix.freeListener plus a SecondaryPart carrying colour, weight, size,
     * font file and the glyph set to render.
     */
    class FreeBitmapFontLoader : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            // The language code is taken once here for the FontMappings lookup; the full locale is
            // read again per font for bundle creation.
            val locale = LorroLix.localization.getLocale()
            val language = locale.getLanguage()
            val freeListener: PrimaryPart = LorroLix.freeListener
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            var result = false
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                // The root must have Fonts, FontMappings and KeyMappings children, because their
                // childCount is read below with no null check.
                val xml = ResourceLoader.getInternalFile(path).readString()
                val root = XmlReader().parse(xml)
                val fontsElement = root.getChildByName("Fonts")
                val fontMappingsElement = root.getChildByName("FontMappings")
                val keyMappingsElement = root.getChildByName("KeyMappings")
                val fontages = ArrayList<String>()
                val fontConfigMap = HashMap<String, FontConfig>()
                val fontMappingMap = HashMap<String, FontMapping>()
                val keyMappingMap = HashMap<String, KeyMapping>()
                // Non-numeric textSize text throws NumberFormatException from toInt; boolean
                // attributes are true only for "true" in any letter case.
                for (i in 0 until fontsElement.childCount) {
                    val element = fontsElement.getChild(i)
                    val name = element.getAttribute("name", null)
                    val color = element.getAttribute("color", null)
                    val textSizeText = element.getAttribute("textSize", null)
                    val isBoldText = element.getAttribute("isBold", null)
                    val isLocalizationText = element.getAttribute("isLocalization", null)
                    val useMappingTtfText = element.getAttribute("useMappingTtf", null)
                    val ttfFilePath = element.getAttribute("ttfFilePath", null)
                    val fontConfig = FontConfig()
                    fontConfig.name = name
                    fontConfig.color = color
                    if (TextUtils2.isNotBlank(textSizeText)) {
                        fontConfig.size = textSizeText.toInt()
                    }
                    if (TextUtils2.isNotBlank(isBoldText)) {
                        fontConfig.bold = isBoldText.toBoolean()
                    }
                    if (TextUtils2.isNotBlank(isLocalizationText)) {
                        fontConfig.localization = isLocalizationText.toBoolean()
                    }
                    if (TextUtils2.isNotBlank(useMappingTtfText)) {
                        fontConfig.useMappingTtf = useMappingTtfText.toBoolean()
                    }
                    if (TextUtils2.isNotBlank(ttfFilePath)) {
                        fontConfig.ttfFilePath = ttfFilePath
                    }
                    // A repeated font name overwrites the earlier config but is listed twice in
                    // fontages, so both passes use the last config.
                    fontConfigMap[fontConfig.name] = fontConfig
                    fontages.add(fontConfig.name)
                }
                // FontMappings are keyed by their locale attribute and later looked up by
                // locale.getLanguage(), so an attribute of "de" matches a German locale while
                // "de_DE" would not.
                for (i in 0 until fontMappingsElement.childCount) {
                    val element = fontMappingsElement.getChild(i)
                    val locale = element.getAttribute("locale", null)
                    val ttfFilePath = element.getAttribute("ttfFilePath", null)
                    // A missing scale defaults to 1, which leaves the font size untouched.
                    val scale = element.getFloatAttribute("scale", 1f)
                    val mapping = FontMapping()
                    mapping.ttfFilePath = ttfFilePath
                    mapping.scale = scale
                    fontMappingMap[locale] = mapping
                }
                // KeyMappings are keyed by font name; a later element for the same font replaces
                // the earlier one.
                for (i in 0 until keyMappingsElement.childCount) {
                    val element = keyMappingsElement.getChild(i)
                    val font = element.getAttribute("font", null)
                    val keys = element.getAttribute("keys", null)
                    val keyMapping = KeyMapping()
                    keyMapping.keys = keys
                    keyMappingMap[font] = keyMapping
                }
                // Each font name serves as both short name and internal path, and the asset is
                // keyed by the bare name rather than a file path.
                for (name in fontages) {
                    resourceLoader.registerPath(name, name)
                    resourceLoader.addDependency(path, name)
                    // Cannot be null, since every name in fontages was put into fontConfigMap in
                    // the same loop.
                    val fontConfig = fontConfigMap[name]!!
                    val secondaryPart = SecondaryPart()
                    // Base size from textSize, 0 in FontConfig when the attribute is absent unless
                    // FontConfig sets its own default.
                    var sizMultiplier = fontConfig.size
                    if (TextUtils2.isNotBlank(fontConfig.color)) {
                        secondaryPart.color = ImageFactory.toColor(fontConfig.color)
                    }
                    secondaryPart.bold = fontConfig.bold
                    // Localized fonts take font file and scale from the mapping for the current
                    // language; other fonts use their own ttfFilePath if it is set.
                    if (fontConfig.localization) {
                        val mapping = fontMappingMap[language]
                        // The mapped file is used only when useMappingTtf is set; otherwise the
                        // default font name of SecondaryPart stays.
                        if (fontConfig.useMappingTtf && mapping != null && TextUtils2.isNotBlank(mapping.ttfFilePath)) {
                            secondaryPart.fontName = mapping.ttfFilePath
                        }
                        if (mapping != null) {
                            val scale = mapping.scale
                            // The scaled size is truncated by toInt: size 20 with scale 1.5 gives
                            // 30, and size 19 with scale 0.75 gives 14.
                            if (scale != 1f) {
                                sizMultiplier = (sizMultiplier * scale).toInt()
                            }
                        }
                    } else if (TextUtils2.isNotBlank(fontConfig.ttfFilePath)) {
                        secondaryPart.fontName = fontConfig.ttfFilePath
                    }
                    // The size is applied even when no mapping exists, in which case it is the
                    // unscaled textSize value.
                    secondaryPart.fontSize = sizMultiplier
                    // The composed asset pairs the shared freeListener part with this font's own
                    // SecondaryPart.
                    val parameter = ComposedObjectLoader.ComposedParameters()
                    parameter.firstPart = freeListener
                    parameter.secondPart = secondaryPart
                    val keyMapping = keyMappingMap[name]
                    val locale = LorroLix.localization.getLocale()
                    val sb = StringBuffer()
                    // Distinct characters the font has to render: the mapped bundle texts, or printable ASCII.
                    val compoundPartName = run {
                        // Without a mapping, or with blank keys, the printable ASCII range below
                        // is used instead of bundle text.
                        if (keyMapping != null && TextUtils2.isNotBlank(keyMapping.keys)) {
                            var keyStrs: List<String>? = null
                            if (TextUtils2.isNotBlank(keyMapping.keys)) {
                                if (keyMapping.keys.contains(",")) {
                                    // dropLastWhile removes only trailing empties:
                                    // "title,menu/start," gives two keys, and "," alone gives
                                    // none, so the block yields null and extraName stays unset.
                                    val arr = keyMapping.keys.split(",").dropLastWhile { it.isEmpty() }
                                    keyStrs = ArrayList<String>(arr)
                                } else {
                                    keyStrs = listOf(keyMapping.keys)
                                }
                            }
                            if (keyStrs == null || keyStrs.isEmpty()) {
                                null
                            } else {
                                // Every bundle found under values/ is created for the current
                                // locale on each font pass, keyed by file name without extension.
                                val i18NBundleMap = HashMap<String, I18NBundle>()
                                val hasFileHandles = ResourceLoader.getInternalFile("values/").list(BundleNameFilter())
                                for (bundleFile in hasFileHandles) {
                                    val bundleName = bundleFile.nameWithoutExtension()
                                    val vsBundle = ResourceLoader.getInternalFile("values/$bundleName")
                                    // A bundle that fails to build is printed and left out, so
                                    // keys naming it add no characters.
                                    try {
                                        i18NBundleMap[bundleName] = I18NBundle.createBundle(vsBundle, locale)
                                    } catch (ee: Exception) {
                                        Objects.toString(locale)
                                        ee.printStackTrace()
                                    }

                                }
                                // Each key contributes the full text of its bundle value; a
                                // missing bundle or a null value adds nothing.
                                for (keyStr in keyStrs) {
                                    var bundleKey = keyStr
                                    try {
                                        var bundleName = "vstring"
                                        // A key before the first slash names the bundle:
                                        // "menu/start" reads key "start" from bundle "menu", while
                                        // "title" reads from "vstring".
                                        if (bundleKey.contains("/")) {
                                            val index = bundleKey.indexOf("/")
                                            bundleName = bundleKey.substring(0, index)
                                            bundleKey = bundleKey.substring(index + 1)
                                        }
                                        val bundle = i18NBundleMap[bundleName]
                                        if (bundle != null) {
                                            val value = bundle.get(bundleKey)
                                            if (value != null) {
                                                sb.append(value)
                                            }
                                        }
                                    } catch (ee: Exception) {
                                        System.err.println("key is error, key=" + bundleKey)
                                        ee.printStackTrace()
                                    }

                                }
                                // Removes repeated characters while keeping first-appearance
                                // order, so "Hello" becomes "Helo"; the result is the glyph list
                                // for the font.
                                val ss = sb.toString().toCharArray()
                                val sp = StringBuffer()
                                val keys = HashSet<String>()
                                for (s in ss) {
                                    if (keys.add("" + s)) {
                                        sp.append("" + s)
                                    }
                                }
                                sp.toString()
                            }
                        } else {
                            "!\"#\$%&\'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"
                        }
                    }
                    // A blank result, for example when no key resolved to text, leaves extraName
                    // at its default.
                    if (TextUtils2.isNotBlank(compoundPartName)) {
                        parameter.extraName = compoundPartName
                    }
                    // Result becomes true if any one font was newly queued.
                    if (!resourceLoader.assets.isLoaded(name, ComposedPart::class.java)) {
                        resourceLoader.assets.load(name, ComposedPart::class.java, parameter)
                        result = true
                    }
                }
            }
            return result
        }
    }

    /**
     * Queues every .p file in the directory as a ParticleEffect, all sharing one atlas.
     */
    class ParticleEffectLoader2 : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            var result = false
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                val internalHandle = ResourceLoader.getInternalFile(path)
                val list = internalHandle.list(".p")
                // Plain ParticleEffect over a plain atlas (TextureAtlas), the type that
                // ParticleEffectPools reads.
                val parameter = ParticleEffectLoader.ParticleEffectParameter()
                // Built once outside the loop, so every effect in the folder reads the same
                // particle/particle.atlas resolved path.
                parameter.atlasFile = ResourceLoader.resolvePath("particle/", "particle.atlas")
                if (list != null && list.size > 0) {
                    for (handle in list) {
                        val resolveWithoutExtension = ResourceLoader.resolveWithoutExtension(path, handle.name())
                        val internalPath = ResourceLoader.resolvePath(path, handle.name())
                        resourceLoader.registerPath(resolveWithoutExtension, internalPath)
                        resourceLoader.addDependency(path, resolveWithoutExtension)
                        if (!resourceLoader.assets.isLoaded(internalPath, ParticleEffect::class.java)) {
                            resourceLoader.assets.load(internalPath, ParticleEffect::class.java, parameter)
                            result = true
                        }
                    }
                }
            }
            return result
        }
    }

    /**
     * Queues each .skel file in the directory as a SpineBundle loaded from the skeleton plus its
     * matching atlas.
     */
    class SpineLoader : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            var result = false
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                val internalHandle = ResourceLoader.getInternalFile(path)
                val list = internalHandle.list(".skel")
                if (list != null && list.size > 0) {
                    for (handle in list) {
                        val skelAssetName = ResourceLoader.resolveWithoutExtension(MessageFormatter.joinPath(path, "/"), handle.name())
                        val skelPath = ResourceLoader.resolvePath(MessageFormatter.joinPath(path, "/"), handle.name())
                        resourceLoader.addDependency(path, skelAssetName)
                        resourceLoader.registerPath(skelAssetName, skelPath)
                        // Plain atlas pages (SpineBundle), as SkeletonPool reads them.
                        val parameter = SpineSkeletonLoader2.SpineSkeletonParameter()
                        parameter.skeletonPath = skelPath
                        // The atlas is the same file name with the extension swapped, so
                        // "spine/hero.skel" reads "spine/hero.atlas".
                        parameter.atlasPath = skelPath.replace(".skel", ".atlas")
                        if (!resourceLoader.assets.isLoaded(skelPath, SpineBundle::class.java)) {
                            resourceLoader.assets.load(skelPath, SpineBundle::class.java, parameter)
                            result = true
                        }
                    }
                }
            }
            return result
        }
    }

    /**
     * Walks one level of subfolders and queues every .xml inside each as a RawAsset, without
     * registering short names or dependencies.
     */
    class ActionLoader : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            var result = false
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                val internalHandle = ResourceLoader.getInternalFile(path)
                // No null check here, unlike the .xml listing below; the directory listing is used
                // as returned.
                val actionFiles = internalHandle.list(AcceptAllFileFilter())
                if (actionFiles.size > 0) {
                    for (actionFile in actionFiles) {
                        val actionName = actionFile.nameWithoutExtension()
                        // Concatenated directly, so the entry path must already end in a
                        // separator: "action/" and folder "hero" give "action/hero/".
                        val actionPath = path + actionName + "/"
                        val list = actionFile.list(".xml")
                        if (list != null && list.size > 0) {
                            for (file in list) {
                                // Short name of the form folder/file, e.g. "hero/run", passed to
                                // the raw loader through its parameters.
                                val assetPath = actionName + "/" + file.nameWithoutExtension()
                                val internalPath = ResourceLoader.resolvePath(actionPath, file.name())
                                val parameter = RawLoader.RawParameters()
                                parameter.path = assetPath
                                if (!resourceLoader.assets.isLoaded(internalPath, RawAsset::class.java)) {
                                    resourceLoader.assets.load(internalPath, RawAsset::class.java, parameter)
                                    result = true
                                }
                            }
                        }
                    }
                }
            }
            return result
        }
    }

    /**
     * Same two-level walk as ActionLoader but loads each .xml as AnimationData with the
     * folder/file name as its source path.
     */
    class AnimationLoader : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            var result = false
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                val internalHandle = ResourceLoader.getInternalFile(path)
                // Uses AcceptAllEntriesFilter where ActionLoader uses AcceptAllFileFilter; each
                // listed item is then itself listed for .xml files.
                val actionFiles = internalHandle.list(AcceptAllEntriesFilter())
                if (actionFiles.size > 0) {
                    for (actionFile in actionFiles) {
                        val actionName = actionFile.nameWithoutExtension()
                        val actionPath = path + actionName + "/"
                        val list = actionFile.list(".xml")
                        if (list != null && list.size > 0) {
                            for (file in list) {
                                val assetPath = actionName + "/" + file.nameWithoutExtension()
                                val internalPath = ResourceLoader.resolvePath(actionPath, file.name())
                                val parameter = AnimationDataLoader.AnimationParameters()
                                parameter.sourcePath = assetPath
                                if (!resourceLoader.assets.isLoaded(internalPath, AnimationData::class.java)) {
                                    resourceLoader.assets.load(internalPath, AnimationData::class.java, parameter)
                                    result = true
                                }
                            }
                        }
                    }
                }
            }
            return result
        }
    }

    /**
     * Queues every .xml in the directory as an AnimationAsset keyed only by its internal path,
     * with no short name or dependency recorded.
     */
    class UiLoader : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            var result = false
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                val internalHandle = ResourceLoader.getInternalFile(path)
                val list = internalHandle.list(".xml")
                if (list != null && list.size > 0) {
                    for (handle in list) {
                        val internalPath = ResourceLoader.resolvePath(path, handle.name())
                        if (!resourceLoader.assets.isLoaded(internalPath, AnimationAsset::class.java)) {
                            resourceLoader.assets.load(internalPath, AnimationAsset::class.java)
                            result = true
                        }
                    }
                }
            }
            return result
        }
    }

    /**
     * Queues a FreeSkeletonPoolAsset whose internal path is the entry path itself, with no load
     * parameter.
     */
    class FreeSkeletonPoolLoader : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                val internalPath = path
                resourceLoader.registerPath(path, internalPath)
                resourceLoader.addDependency(path, path)
                if (!resourceLoader.assets.isLoaded(internalPath, FreeSkeletonPoolAsset::class.java)) {
                    resourceLoader.assets.load(internalPath, FreeSkeletonPoolAsset::class.java, null)
                    return true
                }
            }
            return false
        }
    }

    /**
     * Queues every bundle file in the directory as an I18NBundle for the current locale,
     * optionally with the encoding given on the entry.
     */
    class I18NLoader : ResourceHandler {
        override fun load(entry: AssetEntry): Boolean {
            val path = entry.path
            val locale = LorroLix.localization.getLocale()
            // The encoding comes from the entry's copied XML attributes, so it is only present
            // when resources.xml sets encoding on that entry.
            val encoding = entry.attributes["encoding"]?.toString()
            val resourceLoader: ResourceLoader = LorroLix.resourceLoader
            var result = false
            if (resourceLoader.isLocked(path)) {
                resourceLoader.permanent.add(path)
                // The bundle's short name is its file name without extension, while the internal
                // path is built from the directory and that short name.
                val internalHandles = ResourceLoader.getInternalFile(path).list(BundleFileFilter())
                for (internalHandle in internalHandles) {
                    val bundleShortPath: String = internalHandle.nameWithoutExtension()
                    val bundleInternalPath: String = ResourceLoader.resolvePath(path, bundleShortPath)
                    resourceLoader.registerPath(bundleShortPath, bundleInternalPath)
                    resourceLoader.addDependency(path, bundleShortPath)
                    if (!resourceLoader.assets.isLoaded(bundleInternalPath, I18NBundle::class.java)) {
                        // Chooses the richest constructor the data allows: locale and encoding,
                        // locale alone, or the default parameter when the locale is null.
                        var parameter: I18NBundleLoader.I18NBundleParameter?
                        if (locale != null && encoding != null) {
                            parameter = I18NBundleLoader.I18NBundleParameter(locale, encoding)
                        } else if (locale != null) {
                            parameter = I18NBundleLoader.I18NBundleParameter(locale)
                        } else {
                            parameter = I18NBundleLoader.I18NBundleParameter()
                        }
                        resourceLoader.assets.load(bundleInternalPath, I18NBundle::class.java, parameter)
                        result = true
                    }
                }
            }
            return result
        }
    }

    /**
     * Every type string that resources.xml may use needs a handler here; a type with no handler is
     * skipped by loadGroup.
     */
    init {
        loaders["Texture"] = TextureLoader2()
        loaders["TextureImage"] = TextureImageLoader()
        loaders["Sound"] = SoundLoader()
        loaders["Music"] = MusicLoader()
        loaders["BitmapFont"] = BitmapFontLoader()
        loaders["FreeBitmapFont"] = FreeBitmapFontLoader()
        loaders["ParticleEffect"] = ParticleEffectLoader2()
        loaders["Spine"] = SpineLoader()
        loaders["Action"] = ActionLoader()
        loaders["Animation"] = AnimationLoader()
        loaders["UI"] = UiLoader()
        loaders["FreeSkeletonPool"] = FreeSkeletonPoolLoader()
        loaders["I18N"] = I18NLoader()
    }

    /**
     * Static entries come first, followed by any from the group's ItemSource class; a group that
     * is in neither map gives an empty list.
     */
    fun getGroupEntries(groupName: String): ArrayList<AssetEntry> {
        val entries = ArrayList<AssetEntry>()
        var groupItems = groups!![groupName]
        if (groupItems != null) {
            entries.addAll(groupItems)
        }
        // The ItemSource class is created by reflection on each call, so its getItems result is
        // read fresh every time the group is loaded or unloaded.
        val itemSourceClassName = loaderClasses[groupName]
        if (itemSourceClassName != null) {
            var itemSource: ItemSource? = null
            try {
                // Needs a public no-argument constructor; only the listed reflection exceptions
                // are printed and swallowed, leaving just the static entries.
                itemSource = Class.forName(itemSourceClassName).getConstructor().newInstance() as ItemSource
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }

            // A null or empty getItems result adds nothing.
            if (itemSource != null) {
                groupItems = itemSource.getItems()
                if (groupItems != null && groupItems.size > 0) {
                    entries.addAll(groupItems)
                }
            }
        }
        return entries
    }

    /**
     * Each top-level element is a group and each of its children is one entry, in document order.
     */
    fun loadConfig() {
        // The config file must exist, and every group needs a name and every entry a type and
        // path, because getAttribute without a default throws when they are missing.
        val xml = ResourceLoader.getInternalFile("resources.xml")
        val root = XmlReader().parse(xml)
        var group: XmlReader.Element
        for (j in 0 until root.childCount) {
            group = root.getChild(j)
            val groupName = group.getAttribute("name")
            val loaderName = group.getAttribute("resourceLoader", null)
            val entries = ArrayList<AssetEntry>(group.childCount)
            var i = 0
            val n = group.childCount
            while (i < n) {
                val child = group.getChild(i)
                val type = child.getAttribute("type")
                val unloadText = child.getAttribute("unload", null)
                val path = child.getAttribute("path")
                val entry = AssetEntry()
                entry.type = type
                // A missing unload attribute defaults to true; any text other than "true" in some
                // letter case gives false.
                entry.unload = if (unloadText != null) unloadText.toBoolean() else true
                entry.path = path
                val xmlAttributes = child.attributes
                val objAttributes = HashMap<String, Any>()
                // All attributes, including type, path and unload, are copied, so handlers can
                // read extra settings such as encoding.
                for (key in xmlAttributes.keys()) {
                    objAttributes.put(key, xmlAttributes[key])
                }
                entry.attributes = objAttributes
                entries.add(entry)
                ++i
            }
            // A repeated group name replaces the earlier entries, but an earlier resourceLoader
            // class stays if the later group has none.
            this.groups!!.put(groupName, entries)
            if (loaderName != null) {
                this.loaderClasses[groupName] = loaderName
            }
        }
    }

    /**
     * Only the group table is cleared; handlers, loaderClasses and the queued assets are kept.
     */
    override fun dispose() {
        groups = null
    }

    companion object {
        @JvmStatic
        @Synchronized
        fun getInstance(): ResourceManager {
            // Synchronized, so concurrent first calls build and parse only once; the instance is
            // registered only after loadConfig returns, so a failed parse leaves nothing cached
            // and the next call tries again.
            var res = ObjectRegistry.get(ResourceManager::class.java)
            if (res == null) {
                res = ResourceManager()
                res.loadConfig()
                ObjectRegistry.put(ResourceManager::class.java, res)
            }
            return res
        }

        /**
         * Returns true whenever the group has entries, even if every handler queued nothing or no
         * handler matched the type.
         */
        @JvmStatic
        fun loadGroup(groupName: String): Boolean {
            val self: ResourceManager = getInstance()
            var loading = false
            val entries = self.getGroupEntries(groupName)
            if (entries.size > 0) {
                loading = true
                for (entry in entries) {
                    val type = entry.type
                    val loader = self.loaders[type]
                    if (loader != null) {
                        loader.load(entry)
                    }
                }
            }
            // Callers learn whether loading finished from update, not from this result.
            return loading
        }

        /**
         * Returns the result of the shared asset queue's update call, the only step in this class
         * that advances the loads the handlers queued.
         */
        @JvmStatic
        fun update(): Boolean {
            return LorroLix.resourceLoader.assets.update()
        }

        /**
         * Nothing is removed from assets here; for each entry path, including entries from an
         * ItemSource, the path moves from permanent into pinned, and the entry's unload flag is
         * not consulted.
         */
        @JvmStatic
        fun unloadGroup(groupName: String) {
            val self: ResourceManager = getInstance()
            val entries = self.getGroupEntries(groupName)
            if (entries.size > 0) {
                for (entry in entries) {
                    val internalPath = entry.path
                    val resourceLoader = LorroLix.resourceLoader
                    resourceLoader.pinned.add(internalPath)
                    resourceLoader.permanent.remove(internalPath)
                }
            }
        }
    }
}
