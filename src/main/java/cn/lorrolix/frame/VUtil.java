/*
 * Typed lookups over any String-to-Object map, matching VGame's data getters: a missing key or
 * null value returns the caller's default, and any other value is converted from its text or cast.
 */
package cn.lorrolix.frame;

import app.common.StringUtils;

import java.util.Map;

public class VUtil {
	/**
	 * Only text equal to "true" (ignoring case) gives true; any other present value gives false,
	 * not the default.
	 */
	public static boolean getBooleanValue(Map<String, Object> map, String key, boolean defaultValue){
		Object value=map.get(key);
		if(value!=null){
			String str=value.toString();
			int defaultInt=StringUtils.DEFAULT;
			try {
				defaultValue=Boolean.parseBoolean(str);
			} catch (Exception e) {
				e.printStackTrace();
				defaultValue=false;
			}
		}
		return defaultValue;
	}

	public static float getFloatValue(Map<String, Object> map, String key, float defaultValue){
		Object value=map.get(key);
		if(value!=null)
			defaultValue=StringUtils.parseFloatOrZero(value.toString());
		return defaultValue;
	}

	public static int getIntValue(Map<String, Object> map, String key, int defaultValue){
		Object value=map.get(key);
		if(value!=null)
			defaultValue=StringUtils.parseIntOrZero(value.toString());
		return defaultValue;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getObjectValue(Map<String, Object> map, String key, T defaultValue, Class<T> clazz){
		Object value=map.get(key);
		if(value!=null)
			defaultValue= (T) value;
		return defaultValue;
	}

	public static String getStringValue(Map<String, Object> map, String key, String defaultValue){
		Object value=map.get(key);
		if(value!=null)
			defaultValue=value.toString();
		return defaultValue;
	}
}
