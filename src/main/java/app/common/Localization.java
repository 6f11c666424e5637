/*
 * Looks up localized strings in I18N bundles addressed by keys of the form bundle/key. Every
 * public getter funnels into get2 or format2. They take the bundle name from the text before the
 * first slash, or use vstring when there is none, and prefer a bundle stored in the bundles map
 * over asking the resource loader. On any failure they print the error and return an empty string.
 */
package app.common;

import com.badlogic.gdx.utils.I18NBundle;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;
import java.util.Locale;

public final class Localization {

	public Locale locale;

	public final HashMap bundles;

	public String format2(String key, Object... args) {
		String name;
		if (key.contains("/")) {
			// Splits at the first slash, so "menu/title" reads key "title" from bundle "menu", and
			// "a/b/c" reads "b/c" from bundle "a".
			int index = key.indexOf("/");
			name = key.substring(0, index);
			key = key.substring(index + 1);
		} else {
			name = "vstring";
		}
		try {
			I18NBundle bundle = (I18NBundle) bundles.get(name);
			if (bundle == null) {
				bundle = (I18NBundle) LorroLix.resourceLoader.get(I18NBundle.class, name);
			}
			return bundle.format(key, args);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public Locale getLocale() {
		if (locale == null) {
			locale = Locale.getDefault();
		}
		return locale;
	}

	public String get2(String key) {
		String name;
		if (key.contains("/")) {
			int index = key.indexOf("/");
			name = key.substring(0, index);
			key = key.substring(index + 1);
		} else {
			name = "vstring";
		}
		try {
			I18NBundle bundle = (I18NBundle) bundles.get(name);
			if (bundle == null) {
				bundle = (I18NBundle) LorroLix.resourceLoader.get(I18NBundle.class, name);
			}
			return bundle.get(key);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getString(String key) {
		return get2(key);
	}

	public String getString(String key, Object... args) {
		return format2(key, args);
	}

	public String get(String key) {
		return get2(key);
	}

	public String getText(String key) {
		return get2(key);
	}

	public String c(String key) {
		return get2(key);
	}

	public String a(String key) {
		return get2(key);
	}

	public String format(String key, Object... args) {
		return format2(key, args);
	}

	public String a(String key, Object... args) {
		return format2(key, args);
	}

	{
		bundles = new HashMap();
	}
}
