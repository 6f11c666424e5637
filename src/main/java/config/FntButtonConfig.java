/*
 * Adds no attributes; only its tag sets it apart from other LabelButtonEntry configs.
 */
package config;

public final class FntButtonConfig extends LabelButtonEntry {
}
