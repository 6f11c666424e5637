package app.label;

/**
 * A label config's text style, parsed: colours and option names stay strings, sizes are numbers.
 */
public final class LabelStyleConfig {
	public String fontColor;
	public float fontScaleX = 1f;
	public float fontScaleY = 1f;
	public String strokeColor;
	public float strokeWidth;
	public float shadowOffsetX;
	public float shadowOffsetY;
	public String shadowColor;
	public String shadowOption;
	public float bold;
	public boolean wrap;
	public String labelAlign;
	public String lineAlign;
}
