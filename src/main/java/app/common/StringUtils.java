/*
 * Null-tolerant string tests and number parsers that return 0 instead of throwing.
 */
package app.common;

import java.text.DecimalFormat;

/**
 * 字符串工具类
 */
public final class StringUtils {

	public static final int DEFAULT = 0; 

	static {
		new DecimalFormat("#.#");
		new DecimalFormat("#.##");
	}
	
	public static boolean isNotBlank(String strVal){
		// Trims first, so "  " counts as blank, while isNotEmpty would accept it.
		return !(strVal==null || "".equals(strVal.trim()));
	}
		
	/**
	 * Only null and "" count as empty; whitespace does not.
	 */
	public static boolean isNotEmpty(String strVal){
		return strVal!=null && !strVal.isEmpty();
	}

	public static float parseFloatOrZero(String strVal){
		try {
			float num = Float.parseFloat(strVal);
			return num;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	public static int parseIntOrZero(String strVal){
		try {
			// Decimal text such as "2.5", out-of-range values and null all print a stack trace and
			// give 0.
			int num = Integer.parseInt(strVal);
			return num;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
