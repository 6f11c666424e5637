package config;

/**
 * The text style attributes shared by every label and button config.
 */
public abstract class LabelStyleEntry extends ActorConfig {
	public String font;
	public String text;
	public String color;
	public String fontScaleX;
	public String fontScaleY;
	public String strokeColor;
	public String strokeWidth;
	public String shadowColor;
	public String shadowOffsetX;
	public String shadowOffsetY;
	public String shadowOption;
	public String bold;
	public String wrap;
	public String labelAlign;
	public String lineAlign;
}
