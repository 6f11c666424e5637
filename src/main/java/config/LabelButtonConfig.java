/*
 * Adds no attributes; only its tag tells it apart from sibling configs.
 */
package config;

public final class LabelButtonConfig extends LabelButtonEntry {
}
