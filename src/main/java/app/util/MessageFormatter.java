package app.util;

import com.badlogic.gdx.math.GridPoint2;

import java.util.List;

/**
 * Text joins (messages, asset paths) and board points added to lists.
 */
public final class MessageFormatter {

	/**
	 * "a" and "b" give "ab"; a null part is written as "null".
	 */
	public static String join(Object a, Object b) {
		return String.valueOf(a) + b;
	}

	public static String format(String text, Object value) {
		return join(text, value);
	}

	/**
	 * Ends path with the separator, once: "sound/a" and "sound/a/" both give "sound/a/".
	 */
	public static String joinPath(String path, String separator) {
		return path.endsWith(separator) ? path : join(path, separator);
	}

	public static String concat(Object a, Object b) {
		return join(a, b);
	}

	public static String append(String text, String suffix) {
		return join(text, suffix);
	}

	/**
	 * Adds the cell (x, y) as a GridPoint2.
	 */
	@SuppressWarnings("unchecked")
	public static void addPoint(int x, int y, List list) {
		list.add(new GridPoint2(x, y));
	}

	public static void addPosition(int x, int y, List list) {
		addPoint(x, y, list);
	}

	/**
	 * Appends the cell (x, y) to a fall path.
	 */
	public static void drawDropPath(int x, int y, List path) {
		addPoint(x, y, path);
	}
}
