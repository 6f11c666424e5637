/*
 * Keeps one manager in ObjectRegistry under its own class and, per SkeletonType, one SkeletonPool
 * plus the parsed SkeletonData those pools build from. obtain creates the manager on first use
 * inside a lock on the class object, so concurrent first calls register a single instance. It then
 * creates the type's pool if missing and takes a skeleton from it. dispose logs a warning and
 * empties both maps but leaves the manager registered, so a later obtain rebuilds the pools and
 * reloads the data.
 */
package app.common;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

import app.registry.ObjectRegistry;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

/**
 * 骨骼对象池管理类
 */
public final class SkeletonPoolManager implements Disposable {

    public final ObjectMap<SkeletonType, Pool<Skeleton>> pools = new ObjectMap<SkeletonType, Pool<Skeleton>>();
    public final ObjectMap<SkeletonType, SkeletonData> skeletonDataByType = new ObjectMap<SkeletonType, SkeletonData>();

    /**
     * 从SkeletonType对应的池中取出一个骨骼对象
     */
    public static Skeleton obtain(SkeletonType type) {
        Class<SkeletonPoolManager> key = SkeletonPoolManager.class;
        SkeletonPoolManager manager;
        synchronized (key) {
            manager = (SkeletonPoolManager) ObjectRegistry.get(key);
            if (manager == null) {
                manager = new SkeletonPoolManager();
                ObjectRegistry.put(key, manager);
            }

        }
        ObjectMap<SkeletonType, Pool<Skeleton>> pools = manager.pools;
        Pool<Skeleton> pool = pools.get(type);
        if (pool == null) {
            pool = new SkeletonPool(manager, type);
            pools.put(type, pool);
        }
        // Returns a previously freed skeleton when the pool holds one; otherwise
        // SkeletonPool.newObject builds a fresh one.
        return pool.obtain();
    }

    @Override
    public void dispose() {
        AppLog.warn("SkeletonPools.dispose()");
        pools.clear();
        skeletonDataByType.clear();
    }

    /**
     * 骨骼类型对象，对应ObjectMap中的键
     */
    public static final class SkeletonType {

        public final String name;
        public final float skeletonJsonScale;

        public SkeletonType(String name) {
            this.name = name;
            this.skeletonJsonScale = 1f;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if(obj == null){
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final SkeletonType other = (SkeletonType) obj;
            if (name == null) {
                if (other.name != null) {
                    return false;
                }
            } else if (!name.equals(other.name)) {
                return false;
            }
            // Scale is compared by bit pattern, so 0.0f and -0.0f count as different types while
            // NaN equals NaN, matching hashCode.
            return Float.floatToIntBits(skeletonJsonScale) == Float.floatToIntBits(other.skeletonJsonScale);
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            // Combines the name hash and the scale bits with the multiplier 31, so equal types
            // always land in the same ObjectMap bucket.
            return prime * result
                    + Float.floatToIntBits(skeletonJsonScale);
        }

        @Override
        public String toString() {
            return "SkeletonType{" +
                    "name='" + name + '\'' +
                    ", skeletonJsonScale=" + skeletonJsonScale +
                    '}';
        }
    }
}
