/*
 * Holds texture, colour, flip, origin, alpha, foreground and background, value and progress
 * settings as strings. It is not final, so EntryTexturedExt can extend it, and it does not
 * override toString.
 */
package config;

public class EntryTextured extends ActorConfig {

	public String texture;
	public String color;
	public String flipX;
	public String flipY;
	public String originX;
	public String originY;
	public String alpha;
	public String foreground;
	public String background;
	public String value;
	public String progress;
	public String progressType;
	public String frontColor;
	public String backColor;
}
