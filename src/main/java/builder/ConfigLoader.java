package builder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import config.ActorConfig;
import config.EntryNodeGroup;

/**
 * Reads a layout file into config objects. Each element's tag is the simple name of a class in the
 * config package, each attribute sets that class's String field of the same name (through its
 * setter when it has one), and child elements go into its children list:
 *
 * <pre>
 * &lt;EntryNodeGroup name="root" width="720" height="1280"&gt;
 *     &lt;EntryImage name="bg" drawable="commonUI/bg" x="0" y="0"/&gt;
 *     &lt;TextLabelConfig name="title" font="font_title" text="Hi" y="1100"/&gt;
 * &lt;/EntryNodeGroup&gt;
 * </pre>
 *
 * The root element must be an EntryNodeGroup. A file of templates is one such group whose named
 * children are the templates.
 */
public final class ConfigLoader {

	/**
	 * Reads the internal file at path; null when it does not exist.
	 */
	public static EntryNodeGroup loadGroup(String path) {
		FileHandle file = Gdx.files.internal(path);
		if (!file.exists()) {
			Gdx.app.error("ConfigLoader", "layout not found: " + path);
			return null;
		}
		return (EntryNodeGroup) readConfig(new XmlReader().parse(file));
	}

	public static ActorConfig readConfig(XmlReader.Element element) {
		ActorConfig config;
		try {
			config = (ActorConfig) Class.forName("config." + element.getName()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("unknown layout tag " + element.getName(), e);
		}
		ObjectMap<String, String> attributes = element.getAttributes();
		if (attributes != null) {
			for (ObjectMap.Entry<String, String> attribute : attributes) {
				setAttribute(config, attribute.key, attribute.value);
			}
		}
		for (int i = 0; i < element.getChildCount(); i++) {
			ActorConfig child = readConfig(element.getChild(i));
			try {
				((ArrayList) config.getClass().getField("children").get(config)).add(child);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(element.getName() + " takes no children", e);
			}
		}
		return config;
	}

	/**
	 * A setter wins; otherwise every field of that name up the class chain is set, so a field that a
	 * subclass declares again does not hide the one that ActorConfig's readers see.
	 */
	private static void setAttribute(ActorConfig config, String name, String value) {
		try {
			Method setter = config.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class);
			setter.invoke(config, value);
			return;
		} catch (NoSuchMethodException e) {
			// no setter: set the fields
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(name, e);
		}
		boolean found = false;
		for (Class<?> c = config.getClass(); c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.set(config, value);
				found = true;
			} catch (NoSuchFieldException e) {
				// not declared at this level
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException(name, e);
			}
		}
		if (!found) {
			throw new IllegalArgumentException("unknown attribute " + name + " of " + config.getClass().getSimpleName());
		}
	}
}
