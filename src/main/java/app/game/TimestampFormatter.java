/*
 * Renders the current local time as "yyyy-MM-dd HH:mm:ss" through one shared formatter, returning
 * an empty string if formatting throws.
 */
package app.game;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimestampFormatter {
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static String formatNow() {
		try {
			return dateFormat.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
