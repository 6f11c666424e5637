package config;

/**
 * The label text is the localized string of textKey.
 */
public final class LocalizedTextLabelConfig extends LabelStyleEntry {
	public String textKey;
}
