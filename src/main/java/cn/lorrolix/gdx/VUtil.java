/*
 * Static typed reads from a string-keyed map: a missing key or null value gives the default, and
 * otherwise the value's toString() is parsed or returned.
 */
package cn.lorrolix.gdx;

import java.util.Map;

public class VUtil {
	
	public static int getIntValue(Map<String,Object> map, String key, int defaultValue){
		Object obj = map.get(key);
		if(obj!=null){
			// "1.5" or any non-integer text throws NumberFormatException here instead of returning
			// the default.
			return Integer.parseInt(obj.toString());
		}
		return defaultValue;
	}
	
	public static float getFloatValue(Map<String, Object> map, String key, float defaultValue){
		Object obj = map.get(key);
		if(obj!=null){
			return Float.parseFloat(obj.toString()) ;
		}
		return defaultValue;
	}
	
	public static boolean getBooleanValue(Map<String, Object> map,String key,boolean defaultValue){
		Object obj = map.get(key);
		if(obj!=null){
			// Any text other than "true", in any letter case, gives false.
			return Boolean.parseBoolean(obj.toString());
		}
		return defaultValue;
	}
	
	public static String getStringValue(Map<String, Object> map,String key, String defaultValue){
		Object obj = map.get(key);
		if(obj!=null){
			return obj.toString();
		}
		return defaultValue;
	}
	
	public static <T> T getObjectValue(Map<String, Object> map, String key,T defaultValue,Class<T> targetClass){
		Object obj = map.get(key);
		if(obj!=null){
			// The cast is unchecked and ignores targetClass, so a wrong type fails only where the
			// caller uses the result.
			return (T) obj;
		}
		return defaultValue;
	} 
}
