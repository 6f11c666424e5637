/*
 * Pools Spine skeletons of one SkeletonType. It builds new ones from SkeletonData cached in the
 * owning manager's skeletonDataByType map, so every skeleton of a type shares one parsed data set.
 * The data is read on the first newObject call for a type and reused until the manager's dispose
 * clears the map.
 */
package app.common;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.lorrolix.common.LorroLix;

import app.assets.SpineBundle;

/**
 * 骨骼动画对象池
 */
public final class SkeletonPool extends Pool<Skeleton> {
    public final SkeletonPoolManager.SkeletonType type;
    public final SkeletonPoolManager manager;

    @Override
    public Skeleton newObject() {
        //从管理器获取缓存的骨骼数据，没有则加载
        ObjectMap<SkeletonPoolManager.SkeletonType, SkeletonData> skeletonDataByType = manager.skeletonDataByType;
        SkeletonPoolManager.SkeletonType type = this.type;
        SkeletonData skeletonData = skeletonDataByType.get(type);
        if(skeletonData == null){
            // The resource loader returns null on failure; this turns it into an exception naming
            // the type.
            // Skeleton atlas pages are read as plain images (SpineBundle), as the placeholder art is.
            SpineBundle spineData = (SpineBundle) LorroLix.resourceLoader.get(SpineBundle.class,type.name);
            float scale = type.skeletonJsonScale;
            if(spineData == null){
                throw new RuntimeException("spineData is null - type.name="+type.name+",skeletonJsonScale="+scale);
            }
            SkeletonBinary json;
            // A scale of 1 reuses the data already parsed with the bundle; any other scale
            // re-reads the skeleton file through SkeletonBinary against the bundle's atlas with
            // that scale applied.
            if(scale == 1){
                skeletonData = spineData.skeletonData;
            }else{
                json = new SkeletonBinary(spineData.atlas);
                if(scale == 0){
                    throw new IllegalArgumentException("scale cannot be 0.");
                }
                json.setScale(scale);
                skeletonData = json.readSkeletonData(spineData.skeletonFile);
            }
            skeletonDataByType.put(type,skeletonData);
        }

        return new Skeleton(skeletonData);
    }

    public SkeletonPool(SkeletonPoolManager manager, SkeletonPoolManager.SkeletonType type) {
        // Pool(10, 100) starts with room for 10 free skeletons and keeps at most 100; skeletons
        // freed beyond that are discarded.
        super(10, 100);
        this.manager = manager;
        this.type = type;
    }
}
