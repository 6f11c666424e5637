/*
 * No attributes beyond LabelButtonEntry; the tag alone selects this config class.
 */
package config;

public final class RawLabelConfig extends LabelButtonEntry {
}
