package app.model;

/**
 * One runtime font of freefonts.xml (a child of Fonts).
 */
public class FontConfig {
	public String name;
	/** Hex colour, as ImageFactory.toColor reads it. */
	public String color;
	public int size;
	public boolean bold;
	/** Takes its TrueType file and size scale from the FontMappings entry of the language. */
	public boolean localization;
	public boolean useMappingTtf;
	public String ttfFilePath;
}
