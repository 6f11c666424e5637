/*
 * Holds a particle name and a scale string; the scale is read and written through ActorConfig's
 * getScale and setScale, which this class overrides.
 */
package config;

public final class EntryParticle extends ActorConfig {

	public String particleName;
	public String scale;

	@Override
	public String getScale() {
		return scale;
	}

	@Override
	public void setScale(String scale) {
		this.scale = scale;
	}

	@Override
	public String toString() {
		return "EntryParticle [particleName=" + particleName + ", scale=" + scale + "]";
	}
}
