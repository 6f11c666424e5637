package app.model;

/**
 * The bundle keys, comma separated, whose texts a runtime font prepares glyphs for (a child of
 * KeyMappings in freefonts.xml).
 */
public class KeyMapping {
	public String keys;
}
