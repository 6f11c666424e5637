/*
 * Has only the LabelStyleEntry attributes: text style, with no image, insets or icon.
 */
package config;

public final class TextLabelConfig extends LabelStyleEntry {
}
