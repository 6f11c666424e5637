/*
 * Carries an animation entry's name, loop flag and horizontal and vertical flips as raw strings on
 * top of ActorConfig; toString prints each one in single quotes.
 */
package config;

public final class EntryAnimation extends ActorConfig {
	public String animationName;
	public String loop;
	public String flipX;
	public String flipY;

	@Override
	public String toString() {
		return "EntryAnimation{" +
				"animationName='" + animationName + '\'' +
				", loop='" + loop + '\'' +
				", flipX='" + flipX + '\'' +
				", flipY='" + flipY + '\'' +
				'}';
	}
}
