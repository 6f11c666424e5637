/*
 * Stores booleans, ints, longs and strings in libGDX Preferences as strings passed through
 * Base642.encode, and reads them back through Base642.decode before parsing. Readers fall back to
 * a default when the stored string is absent or empty. They also fall back when decoding or
 * parsing throws, after printing the stack trace. Writers flush to storage only when save is true,
 * so several puts can share one flush.
 */
package app.common;

import com.badlogic.gdx.Preferences;

/**
 * Preferences 存储辅助类
 */
public final class PreferencesHelper {

	public static boolean getBoolean(Preferences preferences, String key,	boolean defaultValue) {
		boolean value = defaultValue;
		try {
			String strVal = preferences.getString(key);
			if(strVal!=null && !"".equals(strVal)){
				strVal = Base642.decode(strVal);
				// Boolean.valueOf gives false, not the default, for any decoded text other than
				// "true" in any letter case.
				value = Boolean.valueOf(strVal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getInt(Preferences preferences, String key) {
		// There is no default parameter, so missing or unparsable values read as 0.
		int value = 0;
		try {
			String strVal = preferences.getString(key);
			if(strVal!=null && !"".equals(strVal)){
				strVal = Base642.decode(strVal);
				value = Integer.parseInt(strVal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static Long getLong(Preferences preferences, String key, long defaultValue) {
		long value = defaultValue;
		try {
			String strVal = preferences.getString(key);
			if(strVal!=null && !"".equals(strVal)){
				strVal = Base642.decode(strVal);
				value = Long.parseLong(strVal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getString(Preferences preferences, String key, String defaultValue) {
		String value = defaultValue;
		try {
			String strVal = preferences.getString(key);
			if(strVal!=null && !"".equals(strVal)){
				value = Base642.decode(strVal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static void putBoolean(Preferences preferences, String key, boolean value, boolean save) {
		String strVal = Base642.encode(""+value);
		preferences.putString(key, strVal);
		if (save) {
			preferences.flush();
		}
	}

	public static void putInt(Preferences preferences, String key, int value, boolean save) {
		String strVal = Base642.encode(""+value);
		preferences.putString(key, strVal);
		if (save) {
			preferences.flush();
		}
	}

	public static void putLong(Preferences preferences, String key, long value, boolean save) {
		String strVal = Base642.encode(""+value);
		preferences.putString(key, strVal);
		if (save) {
			preferences.flush();
		}
	}

	public static void putString(Preferences preferences, String key, String value, boolean save) {
		// String concatenation turns a null value into "null", which getString later returns as
		// that four-letter text.
		String strVal = Base642.encode(""+value);
		preferences.putString(key, strVal);
		if (save) {
			preferences.flush();
		}
	}
}
