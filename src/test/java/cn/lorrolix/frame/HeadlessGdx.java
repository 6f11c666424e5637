/*
 * Sets up the libGDX headless backend for the frame tests. start() replaces GL, Graphics and Files
 * with reflective proxies: GL gives new objects id 1 and reports that shaders compile and link,
 * Graphics reports the width and height held in this class, and relative internal files are read
 * from a given folder. stop() gives back the saved Files and Graphics but leaves the GL proxy
 * installed. Tests set width and height and then run the code that reads the window size; nothing
 * needs restarting because the values are read on each call.
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Test helper: the headless backend with stand-ins for GL (objects get id 1, shaders compile,
 * everything else answers 0) and for the window (its size is set by the test), and internal
 * files read from a test folder.
 */
final class HeadlessGdx {
	/**
	 * Read each time the Graphics proxy is asked for a width or height, so a test can change them
	 * between calls; 720 by 1280 until a test sets them.
	 */
	static int width = 720;
	static int height = 1280;
	/**
	 * The backend's objects from before start() replaced them, kept so that stop() can restore
	 * them.
	 */
	private static Files files;
	private static Graphics graphics;

	static void start(String internalFolder) {
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
		}
		Gdx.gl = Gdx.gl20 = standIn(GL20.class, (method, args) -> {
			String name = method.getName();
			// For shader and program status queries, writes 1 into the result buffer for compile
			// status and link status and 0 for any other query, so shader compile and link checks
			// pass.
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer) args[1];
				((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}
			// glCreate* and glGen* calls return 1, so created GL objects never have id 0; null
			// sends every other call to the default answer in standIn.
			return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : null;
		});
		Graphics window = standIn(Graphics.class, (method, args) -> {
			String name = method.getName();
			// Any method whose name ends in Width or Height answers from the static fields. The
			// (Object) casts keep the nested conditional from being typed int, which would unbox
			// the final null and throw.
			return name.endsWith("Width") ? (Object) width : name.endsWith("Height") ? (Object) height : null;
		});
		files = Gdx.files;
		graphics = Gdx.graphics;
		Gdx.graphics = window;
		// Relative internal() paths resolve under this folder; every other call goes to the saved
		// Files.
		String root = new File(internalFolder).getAbsolutePath() + "/";
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, method, args) -> method.getName().equals("internal") && !new File((String) args[0]).isAbsolute()
						? files.absolute(root + args[0]) : method.invoke(files, args));
	}

	/** Gives the files and the window back to the backend. */
	static void stop() {
		Gdx.files = files;
		Gdx.graphics = graphics;
	}

	/**
	 * Returns the value for a proxied call, or null to use standIn's default for the method's
	 * return type.
	 */
	interface Answer {
		Object answer(Method method, Object[] args);
	}

	@SuppressWarnings("unchecked")
	private static <T> T standIn(Class<T> type, Answer answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
			Object value = answer.answer(method, args);
			if (value != null) {
				return value;
			}
			Class<?> r = method.getReturnType();
			// Defaults by return type: 0, 0L, 0f or false for int, long, float and boolean; null
			// for void and object returns.
			return r == int.class ? 0 : r == long.class ? 0L : r == float.class ? 0f : r == boolean.class ? false : null;
		});
	}
}
