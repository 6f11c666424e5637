package config;

/**
 * A progress bar drawn from a foreground and a background region, nine-patched by the insets.
 */
public class EntryComponent extends ActorConfig {
	public String foreground;
	public String background;
	public String value;
	public String progress;
	public String progressType;
	public String insetLeft;
	public String insetRight;
	public String insetTop;
	public String insetBottom;
	public String frontColor;
	public String backColor;
}
