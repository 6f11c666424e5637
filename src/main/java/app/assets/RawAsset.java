package app.assets;

/**
 * Marks an action file as loaded; RawLoader has registered it in the action cache under its short
 * name (for example "action_build/BuildFadeIn").
 */
public class RawAsset {
	public final String name;

	public RawAsset(String name) {
		this.name = name;
	}
}
