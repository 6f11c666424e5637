package app.screen;

/**
 * The game's constants: the stage size VGame picks for the window, the safe-area insets in stage
 * units, the preference-file prefix and the debug switches (all off in a release).
 */
public final class ScreenSize {

	/** Window width / height. */
	public static float ratio;

	public static float stageWidth = 720;
	public static float stageHeight = 1280;

	public static float safeLeft;
	public static float safeRight;
	public static float safeTop;
	public static float safeBottom;

	/** Gap kept between a panel and the stage edge. */
	public static float margin;

	/** Prefix of the Preferences files: prefix_gameSetting, prefix_gameData, prefix_buildRoom. */
	public static String prefix = "";

	/** Draws the FPS and memory line. */
	public static boolean showFps;

	/** Test mode of the settings dialog. */
	public static boolean testMode;
	public static boolean debugMode;

	/** The level-play button opens the level-range dialog. */
	public static boolean enabled;

	/** Opens every level and section and grants the test balances on first start. */
	public static boolean unlockAll;
}
