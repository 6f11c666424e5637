package app.model;

import java.util.Map;

/**
 * One entry of a resources.xml group: its type, its path, whether a screen change may unload it,
 * and all its XML attributes.
 */
public class AssetEntry {
	public String type;
	public String path;
	public boolean unload = true;
	public Map<String, Object> attributes;
}
