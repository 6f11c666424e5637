package cn.lorrolix.match3.core.utils;

import app.ui.widgets.SpineActor;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassTarget;
import cn.lorrolix.match3.core.enums.PassConditionType;

import java.util.HashMap;

/**
 * What shows a level's goal: its text, the map button image, the goal icon, the game background,
 * and the spine of a partner role.
 */
public final class LevelDescUtil {
	/**
	 * Button image of a passed or current level on the map, by goal type.
	 */
	public static final HashMap<PassConditionType, String> stateImages = new HashMap<PassConditionType, String>();
	/**
	 * Goal icon of the level loading screen, by goal type.
	 */
	public static final HashMap<PassConditionType, String> passConditionIcons = new HashMap<PassConditionType, String>();
	/**
	 * Game background image, by goal type.
	 */
	public static final HashMap<PassConditionType, String> descriptions = new HashMap<PassConditionType, String>();

	static {
		// The numbering follows the locked images map/stateLock1..5 of the level buttons.
		put(PassConditionType.takeHome, 1);
		put(PassConditionType.findHiddenObjects, 2);
		put(PassConditionType.findGolds, 3);
		put(PassConditionType.bringDown, 4);
		put(PassConditionType.fillJam, 5);
		put(PassConditionType.dropJam, 5);
	}

	private static void put(PassConditionType type, int n) {
		stateImages.put(type, "map/state" + n);
		passConditionIcons.put(type, "interface/gameMode" + n);
		descriptions.put(type, "game/gameBg" + n);
	}

	public static String getDrawableName(PassConditionType type) {
		return stateImages.get(type);
	}

	/**
	 * The goal text of the level's goal type, '#' replaced by the number to collect (all targets
	 * together).
	 */
	public static String getLevelDescription(LevelDataDefinition def) {
		PassConditionType type = def.getPassCondition().getPassConditionType();
		if (type == null) {
			return "";
		}
		int count = 0;
		for (PassTarget target : def.getPassCondition().getTargets()) {
			count += target.count;
		}
		return type.description.replace("#", String.valueOf(count));
	}

	public static String describe(LevelDataDefinition def) {
		return getLevelDescription(def);
	}

	/**
	 * The spine of a partner role, by its code (A to G).
	 */
	public static SpineActor createRoleActor(String code) {
		return new SpineActor("game/role" + code);
	}

	public static SpineActor createSpineActor(String code) {
		return createRoleActor(code);
	}
}
