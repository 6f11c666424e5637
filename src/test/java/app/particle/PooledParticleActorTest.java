/*
 * Loads every particle effect in the particle directory through the game's loader, then builds a
 * pooled actor for one effect and checks that it matches the loaded effect. The actor must have
 * the same emitters and draw from the shared particle atlas texture. The registry entry for the
 * pools is emptied before and after, so the pools are not taken from another test.
 */
package app.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.common.ResourceManager;
import app.model.AssetEntry;
import app.registry.ObjectRegistry;
import app.ui.items.GameAssets;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.lorrolix.common.LorroLix;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The particle effects of a screen's resources.xml group (assets/particle) load as plain effects
 * over the shared particle atlas, and a pooled particle actor plays the loaded one.
 */
public class PooledParticleActorTest {

	@BeforeClass
	public static void start() {
		GameAssets.start("h3bparticle");
		// Any pools registered by an earlier test are dropped, so this test's loaded assets are
		// the ones used.
		ObjectRegistry.put(ParticleEffectPools.class, null);
	}

	@AfterClass
	public static void giveBack() {
		ObjectRegistry.put(ParticleEffectPools.class, null);
		GameAssets.stop();
	}

	@Test
	public void playsTheEffectItsScreenGroupLoaded() {
		// An entry with a directory path makes the loader queue each effect found in particle/.
		AssetEntry entry = new AssetEntry();
		entry.type = "ParticleEffect";
		entry.path = "particle/";
		new ResourceManager.ParticleEffectLoader2().load(entry);
		LorroLix.resourceLoader.assets.finishLoading();
		ParticleEffect loaded = LorroLix.resourceLoader.assets.get("particle/starA.p", ParticleEffect.class);
		TextureAtlas atlas = LorroLix.resourceLoader.assets.get("particle/particle.atlas", TextureAtlas.class);

		// The key "starA" corresponds to the loaded particle/starA.p.
		PooledParticleActor actor = new PooledParticleActor(new ParticleEffectPools.PoolKey("starA"));
		assertEquals(loaded.getEmitters().size, actor.effect.getEmitters().size);
		// The sprite's texture is the atlas's own texture, so the effect reuses the shared atlas
		// rather than loading images of its own.
		assertSame(atlas.getTextures().first(), actor.effect.getEmitters().first().getSprites().first().getTexture());
	}
}
