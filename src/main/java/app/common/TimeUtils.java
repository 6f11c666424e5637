/*
 * Parses integers quietly and formats millisecond durations as zero-padded hours:minutes:seconds.
 */
package app.common;

/**
 * 时间工具类
 */
public final class TimeUtils {

	public static int parseIntSafely(String strVal) {
		try {
			int value = Integer.parseInt(strVal);
			return value;
		} catch (Exception e) {
			return 0;
		}
	}
	
	
	/**
	 * 将毫秒数格式化为 时:分:秒
	 */
	@Deprecated
	public static String formatDuration(long ms) {
		int second = (int) (ms / 1000L);
		int hours = second / 3600;
		int minutes = (second / 60) % 60;
		// For 3723000 ms, 3723 s gives 1 h, 2 min and 3 s, printed "01:02:03"; hours never wrap,
		// so 100 hours prints "100:00:00".
		int seconds = second % 60;

		String time = "";
		time += hours < 10 ? "0" + hours : hours;
		time += ":";
		time += minutes < 10 ? "0" + minutes : minutes;
		time += ":";
		time += seconds < 10 ? "0" + seconds : "" + seconds;
		return time;
	}
}
