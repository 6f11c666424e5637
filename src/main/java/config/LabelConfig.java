package config;

/**
 * The label color comes from fontColor.
 */
public final class LabelConfig extends LabelButtonEntry {
	public String fontColor;
}
