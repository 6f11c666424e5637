/*
 * Scene actor that plays one pooled particle effect at its own position. Once the effect
 * completes, the actor returns the effect to its pool and removes itself from the stage.
 */
package app.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.registry.ObjectRegistry;

/**
 * 粒子池效果.
 *
 */
public final class PooledParticleActor extends Actor {
	/**
	 * 粒子对象.
	 */
	public final ParticleEffectPool.PooledEffect effect;
	/**
	 * 粒子时间.
	 */
	public final float lifetime;
	/**
	 * 运行时间.
	 */
	public float elapsed;
	/**
	 * 是否完成.
	 */
	public boolean finished;
	
	public PooledParticleActor(ParticleEffectPools.PoolKey poolKey) {
		ParticleEffectPools particlePools;
		// 取共享粒子池, 没有时创建并登记
		synchronized (ParticleEffectPools.class) {
			// Locking on the class keeps two actors built at the same moment from each registering
			// a pool set of its own.
			particlePools = ObjectRegistry.get(ParticleEffectPools.class);
			if(particlePools == null) {
				particlePools = new ParticleEffectPools();
				ObjectRegistry.put(ParticleEffectPools.class, particlePools);
			}
		}
		this.effect = particlePools.obtain(poolKey);
		this.lifetime = 0;
		this.elapsed = 0;
		this.finished = false;
		effect.start();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(finished) {
			return;
		}
		this.effect.setPosition(getX(),getY());
		float delta = Gdx.graphics.getDeltaTime();
		// The effect advances only when it is drawn, so the effect of a hidden actor pauses.
		this.effect.draw(batch, delta);
		if(lifetime > 0) {
			elapsed += delta;
			if(elapsed > lifetime) {
				this.finished = true;
				this.effect.free();
				this.remove();
			}
		}
		// finished stops later draws from freeing the same effect into the pool a second time.
		if(this.effect.isComplete()) {
			this.finished = true;
			this.effect.free();
			this.remove();
		}
	}
	
}
