package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

/**
 * The goal type of every level, for the level buttons of the map. load() reads only the "target"
 * property of each level file (level 1 on, up to the first missing file), not the whole level.
 */
public class PassConditionTable {
	public static PassConditionTable instance;

	public final HashMap<Integer, PassConditionType> conditions = new HashMap<Integer, PassConditionType>();

	public void load() {
		XmlReader reader = new XmlReader();
		for (int level = 1;; level++) {
			FileHandle file = Gdx.files.internal("map/level_" + LevelDataReader2.num2Str(level) + ".tmx");
			if (!file.exists()) {
				return;
			}
			XmlReader.Element properties = reader.parse(file).getChildByName("properties");
			if (properties == null) {
				continue;
			}
			for (XmlReader.Element property : properties.getChildrenByName("property")) {
				if (LevelDataReader2.TARGET.equals(property.getAttribute("name"))) {
					String target = property.getAttribute("value");
					conditions.put(level, PassConditionType.getType(target.substring(0, target.indexOf(":"))));
				}
			}
		}
	}
}
