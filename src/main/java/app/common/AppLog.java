/*
 * Static logging entry points whose bodies are empty, so every call currently discards its message
 * and throwable.
 */
package app.common;

/**
 * Log类
 */
public final class AppLog {

	public static void info(String s) {

	}

	public static void debug(String s) {

	}

	public static void error(String s) {

	}

	public static void error(String s, Throwable e) {

	}

	public static void warn(String s) {

	}
}
