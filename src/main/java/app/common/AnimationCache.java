/*
 * Keeps one shared cache of animation definitions read from XML files and turns them into playable
 * AnimationHolder objects. loadAnimation parses a config file once and stores its AnimationConfig
 * under an action name; createAnimation later looks that name up, builds the frame TextureRegion
 * array on first use, and stores it back on the config so later calls reuse it. Frames come from
 * one of three sources: a sprite sheet cut into a grid, a numbered run of atlas regions sharing a
 * prefix, or a list of per-frame images. dispose empties the collections, after which files can be
 * loaded again.
 */
package app.common;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.HashSet;

import animation.config.AnimationConfig;
import animation.holder.AnimationHolder;
import app.util.MessageFormatter;
import app.registry.ObjectRegistry;

public final class AnimationCache implements Disposable {
    public final InternalFileHandleResolver resolver = new InternalFileHandleResolver();
    /**
     * Maps action names to AnimationConfig; loadAnimation fills it and createAnimation reads it.
     */
    public final HashMap animations;
    public final HashMap textures;
    /**
     * Config file paths already parsed; loadAnimation checks this first to skip repeat reads.
     */
    public final HashSet loadedFiles;

    public AnimationCache() {
        this.animations = new HashMap();
        this.textures = new HashMap();
        this.loadedFiles = new HashSet(2);
    }

    /**
     * Lazily creates the single instance and keeps it in ObjectRegistry keyed by this class;
     * synchronized so two first callers do not register two caches.
     */
    public static synchronized AnimationCache getInstance() {
        AnimationCache i = (AnimationCache) ObjectRegistry.get(AnimationCache.class);
        if (i == null) {
            i = new AnimationCache();
            ObjectRegistry.register(AnimationCache.class, i);
        }
        return i;
    }

    /**
     * Parses configFile only once. A repeat call with the same path returns at once, even with a
     * different actionName, so that name gets no entry. The root element's attributes fill the
     * config, and each child element becomes one key frame.
     */
    public static void loadAnimation(String configFile, String actionName) {
        AnimationCache animationCache = getInstance();
        if (animationCache.loadedFiles.contains(configFile)) {
            return;
        }
        animationCache.loadedFiles.add(configFile);
        FileHandle configFileHandle = animationCache.resolver.resolve(configFile);
        String content = configFileHandle.readString();
        XmlReader.Element ele = new XmlReader().parse(content);
        AnimationConfig animationConfig2 = new AnimationConfig();
        // frameDuration is read without a default, so the file must supply it; the other root
        // attributes are optional and stay null when absent.
        String frameDurationStr = ele.getAttribute("frameDuration");
        String img = ele.getAttribute("img", null);
        String playModeStr = ele.getAttribute("playMode", null);
        String sizeXStr = ele.getAttribute("sizeX", null);
        String sizeYStr = ele.getAttribute("sizeY", null);
        String endStr = ele.getAttribute("frameNum", null);
        String imgPrefix = ele.getAttribute("imgPrefix", null);
        String startStr = ele.getAttribute("start", null);
        String endStr2 = ele.getAttribute("end", null);
        animationConfig2.frameDuration = Float.parseFloat(frameDurationStr);
        animationConfig2.img = img;
        // Matching is case-insensitive; a missing or unknown playMode leaves NORMAL.
        Animation.PlayMode playMode = Animation.PlayMode.NORMAL;
        if ("REVERSED".equalsIgnoreCase(playModeStr)) {
            playMode = Animation.PlayMode.REVERSED;
        } else if ("LOOP".equalsIgnoreCase(playModeStr)) {
            playMode = Animation.PlayMode.LOOP;
        } else if ("LOOP_REVERSED".equalsIgnoreCase(playModeStr)) {
            playMode = Animation.PlayMode.LOOP_REVERSED;
        } else if ("LOOP_PINGPONG".equalsIgnoreCase(playModeStr)) {
            playMode = Animation.PlayMode.LOOP_PINGPONG;
        } else if ("LOOP_RANDOM".equalsIgnoreCase(playModeStr)) {
            playMode = Animation.PlayMode.LOOP_RANDOM;
        }
        animationConfig2.playMode = playMode;
        animationConfig2.imgPrefix = imgPrefix;
        // Grid size is stored only when both sizeX and sizeY are given, and start/end likewise
        // only as a pair, so createAnimation can test either one of a pair for null.
        if (StringUtils.isNotBlank(sizeXStr) && StringUtils.isNotBlank(sizeYStr)) {
            animationConfig2.sizeX = Integer.parseInt(sizeXStr);
            animationConfig2.sizeY = Integer.parseInt(sizeYStr);
        }
        if (StringUtils.isNotBlank(endStr)) {
            animationConfig2.frameNum = Integer.parseInt(endStr);
        }
        if (StringUtils.isNotBlank(startStr) && StringUtils.isNotBlank(endStr2)) {
            animationConfig2.start = Integer.parseInt(startStr);
            animationConfig2.end = Integer.parseInt(endStr2);
        }
        int count = ele.getChildCount();
        // Key frames keep document order; each child needs an index attribute, while value (a
        // sheet cell number) and img are optional.
        if (count > 0) {
            animationConfig2.frames = new AnimationConfig.AnimationFrame[count];
            for (int i = 0; i < count; i++) {
                XmlReader.Element frameEle = ele.getChild(i);
                AnimationConfig.AnimationFrame frame = new AnimationConfig.AnimationFrame();
                String indexStr = frameEle.getAttribute("index");
                String valueStr = frameEle.getAttribute("value", null);
                String img2 = frameEle.getAttribute("img", null);
                frame.index = Integer.parseInt(indexStr);
                frame.value = valueStr;
                frame.img = img2;
                animationConfig2.frames[i] = frame;
            }
        }
        animationCache.animations.put(actionName, animationConfig2);
    }

    /**
     * Throws when actionName was never loaded. The region array is built only while config.regions
     * is null and is then cached on the shared config, so every holder for this action uses the
     * same regions.
     */
    public final AnimationHolder createAnimation(String actionName, boolean isLoop) {
        AnimationConfig animationConfig = (AnimationConfig) this.animations.get(actionName);
        if (animationConfig == null) {
            throw new RuntimeException(MessageFormatter.format("Animation is not define,name=", actionName));
        }
        if (animationConfig.regions == null) {
            TextureRegion[] textureRegions;
            // Sprite-sheet branch, which needs img plus both grid sizes. The sheet is split into
            // cells of width regionWidth / sizeX and height regionHeight / sizeY; a 512x256 sheet
            // with sizeX 4 and sizeY 2 gives 128x128 cells in 2 rows of 4, flattened so cell 5 is
            // row 1, column 1.
            if (StringUtils.isNotBlank(animationConfig.img) && animationConfig.sizeX != null && animationConfig.sizeY != null) {
                int sizeX = animationConfig.sizeX.intValue();
                int sizeY = animationConfig.sizeY.intValue();
                TextureRegion sheet = ImageFactory.loadRegion(animationConfig.img);
                TextureRegion[][] grid = sheet.split(sheet.getRegionWidth() / sizeX, sheet.getRegionHeight() / sizeY);
                // flatten the sheet row by row
                TextureRegion[] texs = new TextureRegion[sizeX * sizeY];
                int n = 0;
                for (int row = 0; row < grid.length; row++) {
                    for (int col = 0; col < grid[row].length; col++) {
                        texs[n] = grid[row][col];
                        n++;
                    }
                }
                // With key frames, each frame's value is a cell number in the row-major texs order
                // unless the frame names its own img. A frame is held until the next key frame's
                // index, and the array has last index + 1 slots, so indexes are expected ascending
                // from 0: indexes 0, 3, 5 give 6 slots, with frame 0 in slots 0-2, frame 3 in 3-4
                // and frame 5 in 5.
                AnimationConfig.AnimationFrame[] frames = animationConfig.frames;
                if (frames != null) {
                    TextureRegion[] textureRegions2 = new TextureRegion[frames[frames.length - 1].index + 1];
                    int d = 0;
                    int i = 0;
                    while (i < frames.length) {
                        AnimationConfig.AnimationFrame aFrame = frames[i];
                        int curIndex = aFrame.index;
                        String img = aFrame.img;
                        TextureRegion curRegion = img != null ? ImageFactory.loadRegion(img) : texs[Integer.parseInt(aFrame.value)];
                        textureRegions2[d] = new TextureRegion(curRegion);
                        d++;
                        if (i < frames.length - 1) {
                            int targetIndex = frames[i + 1].index - 1;
                            for (int j = curIndex; j < targetIndex; j++) {
                                textureRegions2[d] = new TextureRegion(curRegion);
                                d++;
                            }
                        }
                        i++;
                    }
                    textureRegions = textureRegions2;
                } else if (animationConfig.frameNum != null) {
                    TextureRegion[] textureRegions3 = new TextureRegion[animationConfig.frameNum.intValue()];
                    for (int i2 = 0; i2 < animationConfig.frameNum.intValue(); i2++) {
                        textureRegions3[i2] = texs[i2];
                    }
                    textureRegions = textureRegions3;
                } else {
                    textureRegions = texs;
                }
            } else if (StringUtils.isNotBlank(animationConfig.imgPrefix) && animationConfig.start != null && animationConfig.end != null) {
                TextureRegion[] textureRegions4 = new TextureRegion[(animationConfig.end.intValue() - animationConfig.start.intValue()) + 1];
                int n = 0;
                for (int i3 = animationConfig.start.intValue(); i3 <= animationConfig.end.intValue(); i3++) {
                    Object number = i3 < 10 ? "0" + i3 : Integer.valueOf(i3);
                    TextureAtlas.AtlasRegion r = ImageFactory.loadRegion(animationConfig.imgPrefix + number);
                    int n2 = n;
                    n++;
                    textureRegions4[n2] = new TextureRegion(r);
                }
                textureRegions = textureRegions4;
            } else {
                AnimationConfig.AnimationFrame[] frames2 = animationConfig.frames;
                TextureRegion[] textureRegions5 = new TextureRegion[frames2[frames2.length - 1].index + 1];
                int d3 = 0;
                int i4 = 0;
                while (i4 < frames2.length) {
                    AnimationConfig.AnimationFrame aFrame2 = frames2[i4];
                    int curIndex2 = aFrame2.index;
                    TextureAtlas.AtlasRegion r2 = ImageFactory.loadRegion(aFrame2.img);
                    int i5 = d3;
                    d3++;
                    textureRegions5[i5] = new TextureRegion(r2);
                    if (i4 < frames2.length - 1) {
                        int targetIndex2 = frames2[i4 + 1].index - 1;
                        for (int j2 = curIndex2; j2 < targetIndex2; j2++) {
                            textureRegions5[d3] = new TextureRegion(r2);
                            d3++;
                        }
                    }
                    i4++;
                }
                textureRegions = textureRegions5;
            }
            animationConfig.regions = textureRegions;
        }
        AnimationHolder holder = new AnimationHolder(animationConfig.regions, animationConfig.frameDuration, isLoop);
        // A play mode from the file replaces the one that isLoop picks.
        if (animationConfig.playMode != Animation.PlayMode.NORMAL) {
            holder.animation.setPlayMode(animationConfig.playMode);
        }
        return holder;
    }

    @Override
    public final void dispose() {
        if (this.animations != null) {
            this.animations.clear();
        }
        if (this.textures != null) {
            this.textures.clear();
        }
        if (this.loadedFiles != null) {
            this.loadedFiles.clear();
        }
    }
}
