package app.assets;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * A particle effect whose images come from an atlas (ParticleEffectLoader2).
 */
public class ParticleAsset extends ParticleEffect {
}
