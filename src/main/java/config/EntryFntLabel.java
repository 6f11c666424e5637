/*
 * Holds a bitmap-font text label's settings as unparsed strings on top of ActorConfig: font, text,
 * colour, scale, bold, shadow, stroke, wrap and alignment. Nothing here converts or checks the
 * values, so each one stays exactly as it was assigned.
 */
package config;

public final class EntryFntLabel extends ActorConfig {
	public String font;
	public String text;
	public String color;
	public String fontScaleX;
	public String fontScaleY;
	public String bold;
	public String shadowColor;
	public String shadowOffsetX;
	public String shadowOffsetY;
	public String shadowOption;
	public String strokeColor;
	public String strokeWidth;
	public String wrap;
	public String labelAlign;
	public String lineAlign;

	@Override
	public String toString() {
		// Every one of the fifteen fields is printed, each wrapped in single quotes, so a field
		// that was never set shows up as 'null'.
		return "EntryFntLabel{" +
				"font='" + font + '\'' +
				", text='" + text + '\'' +
				", color='" + color + '\'' +
				", fontScaleX='" + fontScaleX + '\'' +
				", fontScaleY='" + fontScaleY + '\'' +
				", bold='" + bold + '\'' +
				", shadowColor='" + shadowColor + '\'' +
				", shadowOffsetX='" + shadowOffsetX + '\'' +
				", shadowOffsetY='" + shadowOffsetY + '\'' +
				", shadowOption='" + shadowOption + '\'' +
				", strokeColor='" + strokeColor + '\'' +
				", strokeWidth='" + strokeWidth + '\'' +
				", wrap='" + wrap + '\'' +
				", labelAlign='" + labelAlign + '\'' +
				", lineAlign='" + lineAlign + '\'' +
				'}';
	}
}
