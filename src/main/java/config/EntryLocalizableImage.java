/*
 * Holds a single drawable string, which toString also prints.
 */
package config;

public final class EntryLocalizableImage extends ActorConfig {

	public String drawable;

	@Override
	public String toString() {
		return "EntryLocalizableImage [drawable=" + drawable + "]";
	}
}
