/*
 * Holds an image entry's drawable, colour, flip, origin, size, rotation, inset and tiling
 * settings, all as strings on top of ActorConfig.
 */
package config;

public final class EntryImage extends ActorConfig {

	public String drawable;
	public String color;
	public String flipX;
	public String flipY;
	public String originX;
	public String originY;
	public String width;
	public String height;
	public String rotation;
	public String insetLeft;
	public String insetRight;
	public String insetTop;
	public String insetBottom;
	public String tiled;

	@Override
	public String toString() {
		// Only drawable, color, flipX and flipY are printed; the other ten fields are left out.
		return "EntryImage [drawable=" + drawable + ", color=" + color + ", flipX=" + flipX + ", flipY=" + flipY + "]";
	}
}
