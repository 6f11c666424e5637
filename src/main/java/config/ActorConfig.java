package config;

/**
 * One node of a layout file: the tag names the config class and each attribute sets the field of
 * the same name (see builder.ConfigLoader). Every value is kept as the unparsed string.
 */
public class ActorConfig {
	public String name;
	public String width;
	public String height;
	public String x;
	public String y;
	public String visible;
	public String scale;
	public String rotation;
	public String originAlign;
	public String touchable;
	/**
	 * Name of an action that runs on the actor once it is built.
	 */
	public String tag;

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}
}
