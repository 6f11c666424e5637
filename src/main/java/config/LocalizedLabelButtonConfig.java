/*
 * Has the LabelButtonEntry attributes plus textKey, and nothing else sets it apart.
 */
package config;

public final class LocalizedLabelButtonConfig extends LabelButtonEntry {
	public String textKey;
}
