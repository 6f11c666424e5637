package app.registry;

import java.util.HashMap;

/**
 * One shared instance per class.
 */
public final class ObjectRegistry {

	private static final HashMap<Class, Object> objects = new HashMap<Class, Object>();

	/**
	 * Returns null when nothing is registered for the class.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T> T get(Class<T> clazz) {
		return (T) objects.get(clazz);
	}

	public static synchronized void put(Class clazz, Object object) {
		objects.put(clazz, object);
	}

	public static void register(Class clazz, Object object) {
		put(clazz, object);
	}
}
