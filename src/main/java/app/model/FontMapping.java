package app.model;

/**
 * The TrueType file and size scale of one language (a child of FontMappings in freefonts.xml).
 */
public class FontMapping {
	public String ttfFilePath;
	public float scale = 1f;
}
