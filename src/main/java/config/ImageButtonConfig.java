/*
 * An image node: flips, nine-patch insets, tiling, transform and tint color, all kept as unparsed
 * strings.
 */
package config;

public final class ImageButtonConfig extends ActorConfig {
	public String drawable;
	public String flipX;
	public String flipY;
	public String insetLeft;
	public String insetRight;
	public String insetTop;
	public String insetBottom;
	public String tiled;
	public String transform;
	public String color;
}
