package config;

/**
 * A label drawn over an image (LabelButton), optionally with an icon (AdButton).
 */
public abstract class LabelButtonEntry extends LabelStyleEntry {
	public String drawable;
	public String insetLeft;
	public String insetRight;
	public String insetTop;
	public String insetBottom;
	public String tiled;
	public String transform;
	public String padLeft;
	public String padRight;
	public String padTop;
	public String padBottom;
	public String imageColor;
	public String icon;
	public String iconX;
	public String iconY;
	public String iconWidth;
	public String iconHeight;
}
