package config;

/**
 * The text attribute holds the localization key.
 */
public final class LocalizedLabelConfig extends LabelButtonEntry {
}
