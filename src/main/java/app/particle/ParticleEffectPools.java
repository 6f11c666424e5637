/*
 * Keeps one ParticleEffectPool for each pair of effect name and scale. Each pool is created on the
 * first request from the loaded effect and is then shared by later callers. obtain is
 * synchronized, so concurrent first requests still make only one pool per key.
 */
package app.particle;

import app.common.AppLog;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.lorrolix.common.LorroLix;

/**
 * 粒子池.
 *
 */
public final class ParticleEffectPools implements Disposable {
	
	public static final class PoolKey {
		/**
		 * 特效名称.
		 */
		public final String effectName;
		/**
		 * 粒子比率.
		 */
		public final float scale;
		
		public PoolKey(String effectName) {
			this(effectName, 1f);
		}
		
		public PoolKey(String effectName, float scale) {
			this.effectName = effectName;
			this.scale = scale;
		}
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null)
				return false;
			if (getClass() != o.getClass())
				return false;
			PoolKey other = (PoolKey) o;
			if (effectName == null) {
				if (other.effectName != null)
					return false;
			} else if (!effectName.equals(other.effectName))
				return false;
			// Scale is compared by its float bits, so 0f and -0f are different keys while NaN
			// matches NaN, and hashCode uses the same bits, which keeps the two methods
			// consistent.
			return Float.floatToIntBits(scale) == Float.floatToIntBits(other.scale);
		}
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((effectName == null) ? 0 : effectName.hashCode());
			result = prime * result + Float.floatToIntBits(scale);
			return result;
		}
	}
	
	public final ObjectMap<PoolKey, ParticleEffectPool> pools = new ObjectMap<PoolKey, ParticleEffectPool>();
	
	/**
	 * 获取粒子.
	 */
	public synchronized ParticleEffectPool.PooledEffect obtain(PoolKey poolKey) {
		ParticleEffectPool pool = pools.get(poolKey);
		if(pool == null) {
			ParticleEffect effect = LorroLix.resourceLoader.get(ParticleEffect.class, poolKey.effectName);
			// The pool's template is a copy, so scaling it leaves the loaded resource unchanged
			// for other keys.
			ParticleEffect newEffect = new ParticleEffect(effect);
			if(poolKey.scale != 1f) {
				newEffect.scaleEffect(poolKey.scale);
			}
			// The pool starts with room for 2 free effects and keeps at most 100 freed ones.
			pool = new ParticleEffectPool(newEffect, 2, 100);
			pools.put(poolKey, pool);
		}
		return pool.obtain();
	}

	@Override
	public void dispose() {
		AppLog.warn("ParticleEffectPools.dispose()");
		this.pools.clear();
	}
	
}
