package config;

/**
 * Not final because EntryTexturedExt extends it; no toString of its own.
 */
public class EntryTextured extends ActorConfig {

	public String texture;
	public String color;
	public String flipX;
	public String flipY;
	public String originX;
	public String originY;
	public String alpha;
}
